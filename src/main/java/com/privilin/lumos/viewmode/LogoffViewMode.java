/*
 * Formats a mobile number for display on the logoff screen. Digits chosen by one string resource
 * are masked with asterisks, and then the result is split into space-separated groups whose
 * lengths come from a second resource.
 */
package com.privilin.lumos.viewmode;

import android.text.TextUtils;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.R;

public class LogoffViewMode extends BaseViewMode {

    /**
     * 获取隐私处理之后的手机号码
     */
    private String getPrivacyMobile(String mobile) {
        // The strategy has the form "start,count". An empty string, a value that does not split
        // into two parts or parts that do not parse all leave the number unmasked.
        String privacyStrategy =
                LumosApplication.getInstance().getString(R.string.me_info_mobile_privacy_strategy);
        String result = mobile;
        if (TextUtils.isEmpty(privacyStrategy)) {
            return result;
        }
        String[] privacyStrings = privacyStrategy.split(",");
        if (privacyStrings != null && privacyStrings.length == 2) {
            int start = -1;
            int count = -1;
            try {
                start = Integer.parseInt(privacyStrings[0]);
                count = Integer.parseInt(privacyStrings[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Both values stay -1 after a parse failure, so masking is skipped. start + count must
            // not exceed the number's length, or substring throws. Example: "3,4" turns
            // "12345678901" into "123****8901".
            if (start >= 0 && count >= 0) {
                int end = start + count;
                StringBuilder str1 = new StringBuilder();
                for (int index = 0; index < count; index++) {
                    str1.append("*");
                }
                result = mobile.substring(0, start) + str1.toString() + mobile.substring(end);
            }
        }

        return result;
    }

    public String getMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        String privacyMobile = getPrivacyMobile(mobile);
        String stringArray =
                LumosApplication.getInstance().getString(R.string.logoff_mobile_split_strategy);
        String[] arrayStrings = stringArray.split(",");
        int count = 0;

        for (String arrayString : arrayStrings) {
            try {
                count += Integer.parseInt(arrayString);
            } catch (NumberFormatException ignored) {
            }
        }
        // The group lengths must add up to the masked length; otherwise the unmasked input is
        // returned without grouping.
        if (count != privacyMobile.length()) {
            return mobile;
        }
        String[] strings = new String[arrayStrings.length];
        int temp = 0;
        for (int n = 0; n < arrayStrings.length; n++) {
            try {
                temp += Integer.parseInt(arrayStrings[n]);
                strings[n] = privacyMobile.substring(temp - Integer.parseInt(arrayStrings[n]),
                        temp);
            } catch (NumberFormatException ignored) {
            }
        }

        // A leading space is added and each group is followed by a space, so lengths "3,4,4" turn
        // "123****8901" into " 123 **** 8901 ".
        StringBuffer sb = new StringBuffer();
        sb.append(" ");
        for (String str : strings) {
            sb.append(str);
            sb.append(" ");
        }

        return sb.toString();
    }
}
