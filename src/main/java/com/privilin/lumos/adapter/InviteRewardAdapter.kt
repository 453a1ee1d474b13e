/*
 * Shows invite rewards followed by two extra trailing rows, which are bound INVISIBLE and so keep
 * their space at the end of the list. Before setData is called, only those two invisible rows
 * exist. setData swaps the list reference without notifying RecyclerView. A reward in state 0
 * shows an enabled receive button, and any other state shows the received layout instead. Tapping
 * the button passes the row position to mItemListener.
 */
package com.privilin.lumos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privilin.lumos.R
import com.privilin.lumos.data.entities.invite.InviteRewardData
import com.privilin.lumos.databinding.AdapterInviterewardBinding

class InviteRewardAdapter(private val mItemListener: ItemClickListener) : RecyclerView.Adapter<InviteRewardAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun OnItemClick(position: Int)
    }

    inner class ViewHolder(vb: AdapterInviterewardBinding): RecyclerView.ViewHolder(vb.root) {
        val viewBinding = vb
    }

    private var mData: List<InviteRewardData>? = null

    override fun getItemCount(): Int {
        // For example, 3 rewards give 5 rows; positions 3 and 4 are padding.
        mData?.let { return it.size + 2 }
        return 2
    }

    fun setData(data : List<InviteRewardData>) {
        mData = data
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mData
        // This return also skips attaching a click listener, so padding rows and rows bound before
        // any data arrives have no click handler from this bind.
        if (data == null) {
            holder.itemView.visibility = View.INVISIBLE
            return
        } else {
            if (position >= data.size) {
                holder.itemView.visibility = View.INVISIBLE
                return
            } else {
                holder.itemView.visibility = View.VISIBLE
                // Only state 0 counts as receivable; every other value is shown as already
                // received.
                if (data.get(position).state == 0) {
                    holder.viewBinding.receiveText.isEnabled = true
                    holder.viewBinding.receiveText.text = holder.itemView.context.getString(R.string.aty_invite_reward_receive)
                    holder.viewBinding.receiveText.visibility = View.VISIBLE
                    holder.viewBinding.receivedLayout.visibility = View.GONE
                } else {
                    holder.viewBinding.receiveText.isEnabled = false
                    holder.viewBinding.receiveText.text = holder.itemView.context.getString(R.string.aty_invite_reward_received)
                    holder.viewBinding.receiveText.visibility = View.GONE
                    holder.viewBinding.receivedLayout.visibility = View.VISIBLE
                }
            }
        }

        // The position is checked again against mData at click time, because setData may have
        // replaced the list with a shorter one since this row was bound.
        holder.viewBinding.receiveText.setOnClickListener {
            mData?.let {
                if (position < it.size) {
                    mItemListener.OnItemClick(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val vb = AdapterInviterewardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(vb)
    }
}
