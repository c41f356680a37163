/*
 * Pairs each of five ad providers with a lowercase string tag held in type.
 */
package com.github.velvevel.common.ad

enum class AdProviderType(val type: String) {
    MG("mg"),
    GDT("gdt"),
    CSJ("csj"),
    KS("ks"),
    BAIDU("baidu")
}
