// Stand-in for the GDT SDK's AdError (not served here).
package com.qq.e.comm.util

class AdError(val errorCode: Int, val errorMsg: String)
