/*
 * Injection contract for MainActivity, implemented by ActivityC, the activity-level component.
 */
package com.soldelor.hmjc;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity MainActivity);
}
