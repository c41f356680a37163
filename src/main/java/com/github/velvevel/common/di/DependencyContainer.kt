/*
 * Declares an empty container class and top-level getters for its composition local and the
 * current activity.
 */
package com.github.velvevel.common.di

import androidx.compose.runtime.Composable

@Suppress("UNUSED")
class DependencyContainer(

)

val localDIContainer get() = LocalDIContainer

val localActivity @Composable get() = LocalActivity
