package com.privilin.lumos.data.entities.invite;

import com.privilin.lumos.data.entities.Page;

/**
 * 邀请奖励列表
 */
public class InviteRewardResult extends Page<InviteRewardData> {

}
