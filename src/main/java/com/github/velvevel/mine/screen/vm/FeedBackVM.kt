/*
 * Holds the feedback form and sends it to the server. The setters write the reason text, optional
 * image path and feedback type into state, and clickSubmit reads them. When an image is set,
 * clickSubmit uploads it first and then passes the first string the upload returns into the
 * feedback post; otherwise it posts the feedback directly. Any failure in either step shows a
 * toast with the error message. Success shows the server's message and clears the form.
 */
package com.github.velvevel.mine.screen.vm

import androidx.lifecycle.viewModelScope

import com.github.velvevel.core.entity.FeedbackResult
import com.github.velvevel.core.ext.toXmlString
import com.github.velvevel.core.rxhttp.error.errorMsg
import com.github.velvevel.core.rxhttp.ext.addStringList
import com.github.velvevel.core.viewmodel.BaseVM
import com.github.velvevel.mine.R
import com.github.velvevel.mine.screen.contract.FeedBackEffect
import com.github.velvevel.mine.screen.contract.FeedbackState

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

import org.orbitmvi.orbit.blockingIntent

import rxhttp.RxHttp
import rxhttp.toFlow
import rxhttp.toFlowResponse

class FeedBackVM : BaseVM<FeedbackState, FeedBackEffect>(FeedbackState()){

    /**
     * blockingIntent applies the reduce before the call returns, so fast text edits land in state
     * in order.
     */
    fun setDetailReason(detailReason:String) = blockingIntent {
        reduce {
            state.copy(detailReason = detailReason)
        }
    }

    fun setLocalImage(localImage:String?) = blockingIntent {
        reduce {
            state.copy(localImage = localImage)
        }
    }

    fun setReason(type:Int) = blockingIntent {
        reduce {
            state.copy(feedType = type)
        }
    }

    /**
     * With empty detail text no request is made; only the prompt toast at the end is posted.
     */
    fun clickSubmit(): Job = intent {
        if(state.detailReason.isNotEmpty()){
            // A null path and an empty path both take the direct route with no upload.
            val flow = if(state.localImage == null || state.localImage!!.isEmpty()){
                //直接提交反馈
                RxHttp.postEncryptForm("v1/user/feedback")
                    .add("type", state.feedType)
                    .add("content", state.detailReason)
                    .toFlow<FeedbackResult>()

            }else{
                //先上传图片
                RxHttp.postEncryptForm("v1/user/upload-img")
                    .addFile("file", state.localImage)
                    .toFlowResponse<List<String>>()
                    .flatMapConcat {
                        // Only the first upload result is sent, and an empty list throws here, so
                        // the catch below shows it as an error toast.
                        RxHttp.postEncryptForm("v1/user/feedback")
                            .add("type", state.feedType)
                            .add("content", state.detailReason)
                            .addStringList("images", listOf(it[0]))
                            .toFlow<FeedbackResult>()
                    }
            }
            // The flow is collected in viewModelScope, so this intent returns at once while the
            // request keeps running, and the loading dialog covers that time.
            flow.onStart {
                reduce {
                    state.copy(showLoadingDialog = true)
                }
            }.catch {
                postSideEffect(FeedBackEffect.Toast(it.errorMsg))
            }.onEach {
                postSideEffect(FeedBackEffect.Toast(it.message))
                reduce {
                    // feedType is left as it is, so the chosen type carries over to the next
                    // submission.
                    state.copy(detailReason = "", localImage = null)
                }
            }.onCompletion {
                // This runs after success, error or cancellation, so the loading dialog is closed in
                // every case.
                reduce {
                    state.copy(showLoadingDialog = false)
                }
            }.launchIn(viewModelScope)
        }else{
            postSideEffect(FeedBackEffect.Toast(R.string.mine_please_input_question_detail_content.toXmlString()))
        }
    }

}
