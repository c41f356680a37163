/*
 * An empty final class with no fields, methods or behaviour.
 */
package com.soldelor.hmjc;

public final class App_ComponentTreeDeps {
}
