/*
 * Copies the navigation arguments of two destinations into a SavedStateHandle, storing each field
 * as a string under its property name. The caller's handle is filled if given, otherwise a new
 * one, and that handle is returned.
 */
package com.ramcosta.composedestinations.generated.mine.navargs

import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.generated.mine.destinations.RechargeDialogDestinationNavArgs
import com.ramcosta.composedestinations.generated.mine.destinations.UserAgreementScreenDestinationNavArgs
import com.ramcosta.composedestinations.navargs.primitives.stringNavType

internal fun RechargeDialogDestinationNavArgs.toSavedStateHandle(handle: SavedStateHandle =
    SavedStateHandle()): SavedStateHandle {
  // Readers must use these exact key names to get the values back.
  stringNavType.put(handle, "needDiamond", needDiamond)
  stringNavType.put(handle, "videoId", videoId)
  return handle
}

internal fun UserAgreementScreenDestinationNavArgs.toSavedStateHandle(handle: SavedStateHandle =
    SavedStateHandle()): SavedStateHandle {
  stringNavType.put(handle, "type", type)
  return handle
}
