/*
 * Declares the dependency container composition local, which errors when read without a provider,
 * and a composable activity getter.
 */
@file:JvmName("LocalDIContainerKt")

package com.github.velvevel.common.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

val LocalDIContainer = staticCompositionLocalOf<DependencyContainer> {
    error("No dependency container provided!")
}

@Composable
fun getLocalActivity() = LocalActivity
