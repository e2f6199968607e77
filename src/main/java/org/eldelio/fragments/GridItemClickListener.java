/*
 * Routes taps on the home screen's feature grid to their activities. The tapped position becomes a
 * key through the fragment's grid item list, which setupGrid fills with the strings "0" to "17".
 * For example, position 5 gives "5" and opens XingmingActivity. Keys "1", "2" and "15" first check
 * the isLogin flag in the fragment's preferences and show a short toast instead when the flag is
 * false or absent.
 */
package org.eldelio.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import org.eldelio.R;
import org.eldelio.activity.ChattingActivity;
import org.eldelio.activity.ConjugateActivity;
import org.eldelio.activity.CultureActivity;
import org.eldelio.activity.DictionaryfallActivity;
import org.eldelio.activity.FayuwenhuaActivity;
import org.eldelio.activity.FoodActivity;
import org.eldelio.activity.HumourActivity;
import org.eldelio.activity.JoursActivityNew;
import org.eldelio.activity.RadioActivity2;
import org.eldelio.activity.RendezvousActivity;
import org.eldelio.activity.RockActivity;
import org.eldelio.activity.ShengciActivity;
import org.eldelio.activity.TaolunActivity;
import org.eldelio.activity.TutorActivity;
import org.eldelio.activity.XingmingActivity;
import org.eldelio.activity.YanyuActivity;
import org.eldelio.activity.YufaActivity;
import org.eldelio.activity.ZixunActivity;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Supplies the grid keys, the user preferences and the activity used as the context for every
     * launch and toast.
     */
    final HomeFragment fragment;

    GridItemClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The switch uses the string stored at that position, not the position itself, so a
        // reordered list changes which screen a cell opens.
        switch (fragment.gridItems.get(position)) {
            case "0":
                fragment.startActivity(new Intent(fragment.getActivity(), RendezvousActivity.class));
                break;
            case "1":
                // The flag is read on every tap, so a login made while this screen is open takes
                // effect without rebuilding the grid; a missing flag counts as logged out.
                if (fragment.userPrefs.getBoolean("isLogin", false)) {
                    fragment.startActivity(new Intent(fragment.getActivity(), ShengciActivity.class));
                } else {
                    Toast.makeText(fragment.getActivity(), R.string.shengciben_dl, Toast.LENGTH_SHORT).show();
                }
                break;
            case "2":
                // Same login gate as the cell above, with a literal message instead of a string
                // resource.
                if (fragment.userPrefs.getBoolean("isLogin", false)) {
                    fragment.startActivity(new Intent(fragment.getActivity(), ChattingActivity.class));
                } else {
                    Toast.makeText(fragment.getActivity(), "请登录法语角后查看法语群聊", Toast.LENGTH_SHORT).show();
                }
                break;
            case "3":
                fragment.startActivity(new Intent(fragment.getActivity(), YufaActivity.class));
                break;
            case "4":
                fragment.startActivity(new Intent(fragment.getActivity(), DictionaryfallActivity.class));
                break;
            case "5":
                fragment.startActivity(new Intent(fragment.getActivity(), XingmingActivity.class));
                break;
            case "6":
                fragment.startActivity(new Intent(fragment.getActivity(), RockActivity.class));
                break;
            case "7":
                fragment.startActivity(new Intent(fragment.getActivity(), JoursActivityNew.class));
                break;
            case "8":
                fragment.startActivity(new Intent(fragment.getActivity(), TaolunActivity.class));
                // The static list is cleared after startActivity has only queued the launch, so
                // the new screen starts without data left from an earlier visit. The null check
                // covers a list not yet created.
                if (TaolunActivity.list != null) {
                    TaolunActivity.list.clear();
                }
                break;
            case "9":
                fragment.startActivity(new Intent(fragment.getActivity(), ZixunActivity.class));
                // Same as the discussion cell: the static news list is emptied before the screen
                // is shown.
                if (ZixunActivity.list != null) {
                    ZixunActivity.list.clear();
                }
                break;
            case "10":
                fragment.startActivity(new Intent(fragment.getActivity(), RadioActivity2.class));
                break;
            case "11":
                fragment.startActivity(new Intent(fragment.getActivity(), YanyuActivity.class));
                break;
            case "12":
                fragment.startActivity(new Intent(fragment.getActivity(), FoodActivity.class));
                break;
            case "13":
                fragment.startActivity(new Intent(fragment.getActivity(), TutorActivity.class));
                break;
            case "14":
                fragment.startActivity(new Intent(fragment.getActivity(), HumourActivity.class));
                break;
            case "15":
                // Third login-gated cell; all other cells open their screen without checking.
                if (fragment.userPrefs.getBoolean("isLogin", false)) {
                    fragment.startActivity(new Intent(fragment.getActivity(), ConjugateActivity.class));
                } else {
                    Toast.makeText(fragment.getActivity(), "请登录法语角后查看法语变位", Toast.LENGTH_SHORT).show();
                }
                break;
            case "16":
                fragment.startActivity(new Intent(fragment.getActivity(), CultureActivity.class));
                break;
            // As the last case it needs no break, and any key not listed leaves the switch without
            // doing anything.
            case "17":
                fragment.startActivity(new Intent(fragment.getActivity(), FayuwenhuaActivity.class));
        }
    }
}
