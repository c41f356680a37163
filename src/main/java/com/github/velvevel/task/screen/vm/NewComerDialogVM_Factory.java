/*
 * Builds NewComerDialogVM instances for Dagger: get() reads a SavedStateHandle from the injected
 * provider and passes it to newInstance, which calls the constructor directly.
 */
package com.github.velvevel.task.screen.vm;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewComerDialogVM_Factory implements Factory<NewComerDialogVM> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public NewComerDialogVM_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public NewComerDialogVM get() {
    // The provider is read again on every call, so each get() builds a separate view model.
    return newInstance(savedStateHandleProvider.get());
  }

  public static NewComerDialogVM_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new NewComerDialogVM_Factory(savedStateHandleProvider);
  }

  public static NewComerDialogVM newInstance(SavedStateHandle savedStateHandle) {
    return new NewComerDialogVM(savedStateHandle);
  }
}
