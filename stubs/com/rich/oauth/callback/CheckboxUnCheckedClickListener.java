// Stand-in for the carrier one-click sign-in SDK: sign-in pressed while the agreement box is unchecked.
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface CheckboxUnCheckedClickListener {
    void onCheckboxChecked(Context context, JSONObject jsonObject);
}
