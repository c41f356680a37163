/*
 * Composable helpers resolve view models, most through ViewModelFactory with the container from
 * LocalDIContainer, a saved-state owner and its arguments. The nav-graph variant scopes to a graph
 * route's back stack entry, the plain variant uses the composition's owners, and the activity
 * variants use the activity found by unwrapping the context. A custom-factory variant and a lambda
 * factory builder skip ViewModelFactory.
 */
@file:JvmName("ViewModelFactoryKt")

package com.github.velvevel.common.di

import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.savedstate.SavedStateRegistryOwner
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.spec.TypedNavGraphSpec

@Composable
inline fun <reified VM : ViewModel> DependenciesContainerBuilder<*>.viewModel(
    navGraphSpec: TypedNavGraphSpec<*, *>
): VM {
    // The graph entry is looked up again only when navBackStackEntry changes. Destinations inside
    // that graph therefore share one store owner and get the same instance for a given class.
    val entry = remember(navBackStackEntry) {
        navController.getBackStackEntry(navGraphSpec.route)
    }

    // The graph entry's navigation arguments become the factory's default arguments, which feed
    // the SavedStateHandle.
    val defaultArgs = (entry as? NavBackStackEntry)?.arguments

    return androidx.lifecycle.viewmodel.compose.viewModel(
        viewModelStoreOwner = entry,
        factory = ViewModelFactory(
            dependencyContainer = LocalDIContainer.current,
            owner = entry,
            defaultArgs = defaultArgs
        ),
        extras = if (entry is HasDefaultViewModelProviderFactory) {
            // Owners that provide default creation extras pass them through, and any other owner
            // gets empty extras.
            entry.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    )
}

/**
 * This overload fails with an error when no store owner is provided. It reads default arguments
 * only when the saved-state owner is a navigation back stack entry.
 */
@Composable
inline fun <reified VM : ViewModel> viewModel(
    viewModelStoreOwner: ViewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
    savedStateRegistryOwner: SavedStateRegistryOwner = LocalSavedStateRegistryOwner.current
): VM {
    val defaultArgs =
        (savedStateRegistryOwner as? NavBackStackEntry)?.arguments

    return androidx.lifecycle.viewmodel.compose.viewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        factory = ViewModelFactory(
            dependencyContainer = LocalDIContainer.current,
            owner = savedStateRegistryOwner,
            defaultArgs = defaultArgs
        ),
        extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    )
}

/**
 * Scopes the view model to the enclosing activity, so every caller in that activity gets one
 * instance per class, and no default arguments are supplied.
 */
@Composable
inline fun <reified VM : ViewModel> activityViewModel(): VM {
    val activity: ComponentActivity = LocalActivity
    return ViewModelProvider(
        activity,
        factory = ViewModelFactory(
            dependencyContainer = LocalDIContainer.current,
            owner = activity
        )
    )[VM::class.java]
}

/**
 * Same activity scoping, but it uses the caller's factory instead of ViewModelFactory.
 */
@Composable
inline fun <reified VM : ViewModel> activityViewModel(factory: Factory): VM {
    val activity: ComponentActivity = LocalActivity
    return ViewModelProvider(activity, factory = factory)[VM::class.java]
}

/**
 * The factory ignores the requested class and casts whatever the lambda returns, so the lambda
 * must produce the requested type.
 */
inline fun <VM : ViewModel> viewModelFactory(crossinline f: () -> VM) = object : Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return f() as T
    }
}

/**
 * Walks the wrapper chain from the composition context. For example, a theme wrapper around an
 * activity yields that activity after one step. If the chain ends at a non-wrapper that is not a
 * ComponentActivity, the check throws IllegalStateException.
 */
val LocalActivity
    @Composable
    get() : ComponentActivity {
        var context = LocalContext.current
        while (context !is ComponentActivity && context is ContextWrapper) {
            context = context.baseContext
        }
        check(context is ComponentActivity) {
            "Expected an activity context but instead found: $context"
        }
        return context
    }
