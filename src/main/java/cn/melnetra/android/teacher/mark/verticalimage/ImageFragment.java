/*
 * Shows one image in a fragment, loading it with Glide from a path string. newInstance stores the
 * path in the argument Bundle, and onCreateView reads it back once the layout exists, then starts
 * the load into the bound ImageView.
 */
package cn.melnetra.android.teacher.mark.verticalimage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import cn.melnetra.android.teacher.R;
import cn.melnetra.android.teacher.common.BaseFragment;

import com.bumptech.glide.Glide;

public class ImageFragment extends BaseFragment {

    public static final String BUNDLE_PATH = "path";
    @Bind(R.id.iv)
    ImageView iv;

    String path;

    /**
     * Putting the path in the arguments rather than a field lets Android restore it when the
     * fragment is recreated.
     */
    public static ImageFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_PATH, path);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setFragmentLayout() {
        return R.layout.fg_image;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Expects creation through newInstance; without arguments, getArguments() returns null.
        path = getArguments().getString(BUNDLE_PATH);
        // Glide.with(this) ties the request to the fragment's lifecycle, and into(iv) needs iv to
        // point at a view by this time.
        Glide.with(this).load(path).into(iv);

        return rootView;
    }
}
