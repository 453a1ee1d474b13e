/*
 * Shows the invite-reward screen. It loads invite records through InviteRewardViewModel, lists
 * them, and lets the user claim rewards one at a time or all together, copy their invite code, or
 * open a share dialog. Every result comes back through LiveData observers set up in initViewModel,
 * so onCreate registers them before building views and requesting logs. The inviteLogs list is
 * refilled and edited in place, and each change is followed by notifyDataSetChanged and
 * checkAbleReceive. receiveIds keeps the ids of the latest claim so the result handler can mark
 * them.
 */
package com.privilin.lumos.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.result.Result
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.R
import com.privilin.lumos.adapter.InviteRewardAdapter
import com.privilin.lumos.data.entities.invite.InviteRewardData
import com.privilin.lumos.data.entities.invite.InviteRewardResult
import com.privilin.lumos.databinding.AtyInviteRewardBinding
import com.privilin.lumos.dialog.InviteCodeShareDialog
import com.privilin.lumos.dialog.LoadingDialog
import com.privilin.lumos.util.HmLog
import com.privilin.lumos.viewmode.InviteRewardViewModel

class InviteRewardActivity : BaseActivity() {
    private val TAG = "InviteRewardActivity"
    /**
     * Never reassigned here: inviteLogResult refills it in place and receiveRewardResult changes
     * record states inside it.
     */
    private var inviteLogs = ArrayList<InviteRewardData>()
    /**
     * Ids from the latest claim request. Each receiveReward call overwrites them, and
     * receiveRewardResult reads them.
     */
    private var receiveIds = listOf<Int>()
    lateinit var viewModel: InviteRewardViewModel
    lateinit var adapterInviteLogs: InviteRewardAdapter
    lateinit var viewBinding: AtyInviteRewardBinding
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AtyInviteRewardBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initViewModel()
        initViews()
        // Called after initViewModel, so the observer is already registered to pass the response
        // to inviteLogResult.
        viewModel.getInviteLogs(1)
    }

    companion object {
        /**
         * The intent carries no extras.
         */
        fun StartActivity(ctx: Context) {
            val intent = Intent(ctx, InviteRewardActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    private fun initViewModel() {
        // create() on the application-scoped factory builds a new view model on every onCreate
        // instead of fetching one kept by a ViewModelProvider owner.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getApplication())
            .create(InviteRewardViewModel::class.java)
        // Each observer is tied to this activity's lifecycle, so callbacks arrive only while it is
        // started and stop once it is destroyed.
        viewModel.inviteLogLiveData.observe(this) {
            inviteLogResult(
                it
            )
        }
        viewModel.inviteLogErrorLiveData.observe(this) {
            inviteLogError(
                it
            )
        }

        viewModel.receiveRewardLiveData.observe(this) {
            receiveRewardResult(
                it
            )
        }
        viewModel.sharePhotoPreloadLiveData.observe(this) {
            sharePhotoPreLoad(it)
        }
    }

    private fun initViews() {
        loadingDialog = LoadingDialog(mContext)
        viewBinding.rvInviteLogs.layoutManager = LinearLayoutManager(this)
        adapterInviteLogs = InviteRewardAdapter(object : InviteRewardAdapter.ItemClickListener {
            override fun OnItemClick(position: Int) {
                viewModel.report("E1001-303")
                // The adapter position indexes inviteLogs directly, so rows must stay in the same
                // order as the list.
                val id = inviteLogs[position].id
                receiveReward(listOf(id))
            }
        })
        viewBinding.rvInviteLogs.adapter = adapterInviteLogs
        adapterInviteLogs.setData(inviteLogs)

        viewBinding.imgBack.setOnClickListener {
            finish()
        }

        // Set once when the screen is created and not refreshed afterwards.
        viewBinding.tvInviteCode.text = viewModel.meCode
        viewBinding.tvCopy.setOnClickListener {
            viewModel.report("E1001-301")
            viewModel.report("F1001-201")
            // A null or empty code shows a failure toast and copies nothing.
            if (TextUtils.isEmpty(viewModel.meCode)) {
                val copyFailToast = getString(R.string.me_invite_code_clip_fail)
                Toast.makeText(LumosApplication.getApplication(), copyFailToast, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            var cm = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("", viewModel.meCode)
            cm.setPrimaryClip(mClipData)
            val copySuccessToastTemplate = getString(R.string.me_invite_code_clip_success)
            // The resource string is a format template, and the invite code fills its placeholder.
            val copySuccessToast = String.format(copySuccessToastTemplate, viewModel.meCode)
            Toast.makeText(LumosApplication.getApplication(), copySuccessToast, Toast.LENGTH_SHORT).show()
        }

        viewBinding.tvDesc.setOnClickListener {
            startActivity(AgreementActivity.newIntent(mContext, 5))
        }

        viewBinding.llInviteNoLog.setOnClickListener {
            requestSharePhoto()
        }

        viewBinding.llInviteHasLog.setOnClickListener {
            requestSharePhoto()
        }

        viewBinding.tvReceiveAll.setOnClickListener {
            // Collects the ids of records in state 0. For example, ids [7,8,9] with states [0,1,0]
            // give [7,9]. If nothing matches, an empty list is still passed to receiveReward.
            val noReceivedLogIds = ArrayList<Int>()
            inviteLogs.forEach {
                if (it.state == 0) {
                    noReceivedLogIds.add(it.id)
                }
            }
            receiveReward(noReceivedLogIds)
            viewModel.report("E1001-304")
        }
    }

    private fun inviteLogError(error: String) {
        showToast(error)
    }

    private fun inviteLogResult(result: InviteRewardResult?) {
        // A null result, a null list or an empty list all show the empty layout and return early,
        // leaving inviteLogs as it was.
        if (result?.recordList == null || result.recordList.size == 0) {
            HmLog.logE(TAG, "inviteLogResult  result is empty")
            viewBinding.rlNoInviteLog.visibility = View.VISIBLE
            viewBinding.rlHasInvite.visibility = View.GONE
            return
        }
        viewBinding.rlNoInviteLog.visibility = View.GONE
        viewBinding.rlHasInvite.visibility = View.VISIBLE
        // Replaces the old contents so that reloading does not duplicate rows.
        inviteLogs.clear()
        inviteLogs.addAll(result.recordList)
        adapterInviteLogs.notifyDataSetChanged()
        checkAbleReceive()
    }

    private fun receiveReward(ids: List<Int>) {
        // Saved before the request so that receiveRewardResult knows which records the response
        // covers.
        this.receiveIds = ids
        loadingDialog.show()
        HmLog.logI(TAG, "receiveReward ${ids}")
        viewModel.receiveInviteReward(ids)
    }

    private fun receiveRewardResult(result: Result) {
        // The loading dialog is hidden on both success and failure.
        loadingDialog.hide()
        if (result.enabled) {
            val size = inviteLogs.size
            if (size > 0) {
                // On success, records are marked claimed locally instead of being reloaded. With
                // receiveIds [7,9], the rows with ids 7 and 9 get state 1.
                for (i in 0 until size) {
                    for (id in receiveIds) {
                        if (inviteLogs[i].id == id) {
                            inviteLogs[i].state = 1
                        }
                    }
                }
            }
            adapterInviteLogs.notifyDataSetChanged()
            // Recomputes the claim-all control now that states have changed.
            checkAbleReceive()
        } else {
            showToast(result.message)
        }
    }

    private fun requestSharePhoto() {
        viewModel.report("E1001-302")
        loadingDialog.show()
        viewModel.getInviteCodeShareUrl()
    }

    private fun sharePhotoPreLoad(url: String) {
        loadingDialog.hide()
        // An empty URL shows the share-failure toast and opens no dialog.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mContext, getString(R.string.me_invite_code_share_fail), Toast.LENGTH_SHORT).show()
            return
        }
        showShareDialog(url)
    }

    private fun showShareDialog(url: String) {
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Puts the dialog transaction on the back stack, so Back pops it.
        fragmentTransaction.addToBackStack(null)
        val dialog = InviteCodeShareDialog.newInstance(url, viewModel.meCode)
        dialog.show(fragmentTransaction, "invite_code_share_dialog")
    }

    private fun checkAbleReceive() {
        // Becomes true if any record is still in state 0.
        var able = false
        inviteLogs.forEach {
            if (it.state == 0) {
                able = true
                return@forEach
            }
        }
        // Shows the enabled claim-all button while something is unclaimed. Otherwise it disables
        // and hides the button and shows llHasReceiveAll instead.
        if (able) {
            viewBinding.tvReceiveAll.setText(R.string.aty_invite_reward_all_receive)
            viewBinding.tvReceiveAll.isEnabled = true
            viewBinding.tvReceiveAll.visibility = View.VISIBLE
            viewBinding.llHasReceiveAll.visibility = View.GONE
        } else {
            viewBinding.tvReceiveAll.setText(R.string.aty_invite_reward_all_received)
            viewBinding.tvReceiveAll.isEnabled = false
            viewBinding.tvReceiveAll.visibility = View.GONE
            viewBinding.llHasReceiveAll.visibility = View.VISIBLE
        }
    }


    override fun onDestroy() {
        viewModel.report("E1001-305")
        // Dismisses the loading dialog only if it is showing.
        if (loadingDialog.isShowing) loadingDialog.dismiss()

        super.onDestroy()
    }
}
