/*
 * Registers NewComerDialogVM in Dagger multibindings: BindsModule adds the view model to a
 * string-keyed map under its fully qualified class name, and KeyModule adds that same name to a
 * set of strings.
 */
package com.github.velvevel.task.screen.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewComerDialogVM_HiltModules {
  private NewComerDialogVM_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.github.velvevel.task.screen.vm.NewComerDialogVM")
    public abstract ViewModel binds(NewComerDialogVM viewmodel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string has to match the StringKey on binds exactly.
      return "com.github.velvevel.task.screen.vm.NewComerDialogVM";
    }
  }
}
