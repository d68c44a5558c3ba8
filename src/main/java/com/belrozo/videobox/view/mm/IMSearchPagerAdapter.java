/*
 * Supplies the pages of a tabbed search pager. The constructor eagerly builds one fragment for
 * each requested tab type, in the order given. getItem and getCount serve that list to
 * FragmentStatePagerAdapter. instantiateItem swaps in whatever fragment the base class actually
 * returns, such as one restored from saved state, so the list keeps pointing at the fragment that
 * is in use.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belrozo.videobox.fragment.AllSearchFragment;
import com.belrozo.videobox.fragment.ChannelsSearchFragment;
import com.belrozo.videobox.fragment.ContactsSearchFragment;
import com.belrozo.videobox.fragment.IMSearchTabFragment;

import java.util.ArrayList;

public final class IMSearchPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;

    public IMSearchPagerAdapter(@NonNull FragmentManager fm, ArrayList<IMSearchTabFragment.TABTYPE> types, String searchKey) {
        super(fm);
        this.fragments = new ArrayList<>();

        // A type that matches no case adds no page, and a repeated type adds a second fragment.
        // getCount therefore equals the number of handled entries, not the size of types.
        for (IMSearchTabFragment.TABTYPE type : types) {
            switch (type) {
                case ALL: {
                    AllSearchFragment fragment = new AllSearchFragment();
                    Bundle bundle = new Bundle();
                    // The ALL and CONTACTS pages get a jumpChats flag of true in their arguments.
                    // The channel page gets no arguments, and the message and file pages receive
                    // searchKey through their constructors.
                    bundle.putBoolean("jumpChats", true);
                    fragment.setArguments(bundle);
                    this.fragments.add(fragment);
                }
                break;
                case CONTACTS:
                    ContactsSearchFragment cFragment = new ContactsSearchFragment();
                    Bundle cBundle = new Bundle();
                    cBundle.putBoolean("jumpChats", true);
                    cFragment.setArguments(cBundle);
                    this.fragments.add(cFragment);
                    break;
                case CHANNELS:
                    this.fragments.add(new ChannelsSearchFragment());
                    break;
                case MESSAGES:
                    this.fragments.add(new MessagesSearchFragment(searchKey));
                    break;
                case FILES:
                    this.fragments.add(new FilesSearchFragment(searchKey));
                    break;
            }
        }
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        // getItem returns the stored fragment rather than creating one, so comparing it with obj
        // shows whether the base class used a different instance.
        Fragment fragment = getItem(position);

        if (obj != fragment) {  // keep the list in sync with the fragment actually in use
            fragments.set(position, (Fragment) obj);
        }

        return obj;
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end yields null instead of throwing; a negative position still
        // reaches get and throws IndexOutOfBoundsException.
        if (position >= fragments.size()) {
            return null;
        }

        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    private void clearFragments() {
        this.fragments.clear();
    }
}
