package com.github.velvevel.common.di

/**
 * Must be provided through LocalDIContainer before any ViewModelFactory helper runs.
 */
@Suppress("UNUSED")
class DependencyContainer(

)
