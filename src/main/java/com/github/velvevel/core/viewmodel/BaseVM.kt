package com.github.velvevel.core.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

/**
 * Base ViewModel backed by an Orbit container; [initLoad] runs when the container is created.
 */
abstract class BaseVM<STATE : Any, EFFECT : Any>(state: STATE) : ViewModel(),
    ContainerHost<STATE, EFFECT> {

    /**
     * Orbit fires onCreate lazily on the container's first use, so initLoad runs once, not during
     * construction.
     */
    override val container: Container<STATE, EFFECT> = container<STATE, EFFECT>(state, onCreate = { initLoad() })

    open fun initLoad(): Job = intent { }
}
