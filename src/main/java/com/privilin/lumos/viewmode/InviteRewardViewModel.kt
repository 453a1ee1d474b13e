/*
 * Backs the invite-reward screen. It loads pages of invite logs, claims rewards by id and prepares
 * a share image, and it reports each outcome only through its LiveData fields. Every callback uses
 * postValue, so results can arrive from any thread. The share image flow goes from
 * getInviteCodeShareUrl to preloadSharePhoto and ends with either the image URL or null on
 * sharePhotoPreloadLiveData.
 */
package com.privilin.lumos.viewmode

import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.callback2.DataCallback
import app.result.Result
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.data.entities.invite.InviteRewardResult
import com.privilin.lumos.data.entities.photo.PhotoMark
import com.privilin.lumos.data.model.user.UserDataSource
import com.privilin.lumos.data.model.user.UserDataSourceImpl
import com.privilin.lumos.util.DisplayUtil

class InviteRewardViewModel : BaseViewMode() {

    private val userUseCase: UserDataSource = UserDataSourceImpl()
    val inviteLogLiveData = MutableLiveData<InviteRewardResult>()
    val inviteLogErrorLiveData = MutableLiveData<String>()

    val receiveRewardLiveData = MutableLiveData<Result>()

    /**
     * Gets the URL only after Glide has finished loading the image. Null means there is nothing to
     * share.
     */
    val sharePhotoPreloadLiveData = MutableLiveData<String>()

    /**
     * Loads the image into Glide's cache without a view target. The 12 dp corner radius is turned
     * into pixels for the current screen density, and DiskCacheStrategy.DATA keeps the fetched
     * source data on disk.
     */
    private fun preloadSharePhoto(url: String) {
        val dpTopX = DisplayUtil.dpTopx(LumosApplication.a(), 12)
        Glide.with(LumosApplication.a())
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(dpTopX)))
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    sharePhotoPreloadLiveData.postValue(null)
                    // Returning false lets Glide go on with its normal failure handling after the
                    // null is posted.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    sharePhotoPreloadLiveData.postValue(url)
                    return false
                }
            }).preload()
    }

    fun getInviteCodeShareUrl() {
        userUseCase.fetchPhotoMark(object : DataCallback<PhotoMark?> {
            override fun onData(photoMark: PhotoMark?) {
                // A null mark, a mark with an empty url and a failed fetch all give the same null
                // result as a failed image load.
                photoMark?.apply {
                    if (TextUtils.isEmpty(url)) {
                        sharePhotoPreloadLiveData.postValue(null)
                    } else {
                        preloadSharePhoto(url)
                    }
                } ?: run {
                    sharePhotoPreloadLiveData.postValue(null)
                }
            }

            override fun onFail(code: Int, message: String) {
                sharePhotoPreloadLiveData.postValue(null)
            }
        })
    }

    fun getInviteLogs(page: Int) {
        userUseCase.getInviteRewards(page, object : DataCallback<InviteRewardResult?> {
            override fun onFail(code: Int, message: String?) {
                // The message may be null, so observers of the error LiveData must accept a null
                // value.
                inviteLogErrorLiveData.postValue(message)
            }

            override fun onData(t: InviteRewardResult?) {
                // A null result is posted as is. The page number is not attached, so the caller
                // must keep track of which page it asked for.
                inviteLogLiveData.postValue(t)
            }
        })
    }

    val meCode: String
        get() = inviteCode

    fun receiveInviteReward(ids: List<Int>) {
        userUseCase.claimBenefits(ids, object : DataCallback<String?> {
            override fun onFail(code: Int, message: String?) {
                receiveRewardLiveData.postValue(Result(false, code, message))
            }

            override fun onData(t: String?) {
                // The string returned on success is ignored. Only the success flag is reported,
                // while a failure also carries its code and message.
                receiveRewardLiveData.postValue(Result(true))
            }
        })
    }
}
