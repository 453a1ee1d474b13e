/*
 * Pages through tags, giving each page a new PageFragment built for its tag. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed.
 */
package com.privilin.lumos.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.fragment.PageFragment;

import java.util.ArrayList;
import java.util.List;

public class TopicViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Tag> tags;

    public TopicViewPagerAdapter(@NonNull FragmentManager fm, ArrayList<Tag> tags) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tags = tags;
    }

    /**
     * Because getItemPosition always returns POSITION_UNCHANGED, notifying updates the page count,
     * but pages that already exist keep their fragments and are not rebuilt for a new tag at the
     * same position.
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new PageFragment(tags.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_UNCHANGED;
    }
}
