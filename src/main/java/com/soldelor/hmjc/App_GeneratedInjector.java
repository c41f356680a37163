/*
 * Injection contract for App, implemented by SingletonC so the root component injects it.
 */
package com.soldelor.hmjc;

public interface App_GeneratedInjector {
  void injectApp(App App);
}
