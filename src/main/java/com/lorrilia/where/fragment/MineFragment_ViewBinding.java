/*
 * Binds MineFragment to its inflated layout. The constructor looks up each of the twelve views by
 * id, casts it to the field's type, stores it on the fragment and attaches listeners that forward
 * to the fragment's handlers. The five header views send clicks to onViewClicked, while the grid
 * and list send only the item position to OnOptionItemClick and OnItemClick. The seven view fields
 * here keep the views that carry listeners so unbind can detach them; unbind may run only once.
 */
package com.lorrilia.where.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.personal.baseutils.widget.ListViewForScrollView;
import com.lorrilia.where.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then treats a null target as already unbound.
     */
    private MineFragment target;

    /**
     * Each of these keeps a view that received a listener in the constructor, so unbind can remove
     * that listener.
     */
    private View view7f08010f;
    private View view7f080169;
    private View view7f0800c8;
    private View view7f080151;
    private View view7f0800c9;
    private View view7f08013f;
    private View view7f080105;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // The quoted text names the field and is used in the error raised when the id is not found
        // or the view has the wrong type.
        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mRootCl = Utils.findRequiredViewAsType(source, R.id.m_root_cl, "field 'mRootCl'", LinearLayout.class);
        // Uses findRequiredView plus castView instead of one call, because the same view must be
        // kept untyped for the listener fields and typed for the fragment field.
        View view = Utils.findRequiredView(source, R.id.m_head_iv, "field 'mHeadIv' and method 'onViewClicked'");
        target.mHeadIv = Utils.castView(view, R.id.m_head_iv, "field 'mHeadIv'", ImageView.class);
        view7f08010f = view;
        // DebouncingOnClickListener passes a click to doClick only when it is not too close to the
        // previous one, before onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
        target.mIdTv = Utils.findRequiredViewAsType(source, R.id.m_id_tv, "field 'mIdTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_sign_tv, "field 'mSignTv' and method 'onViewClicked'");
        target.mSignTv = Utils.castView(view, R.id.m_sign_tv, "field 'mSignTv'", TextView.class);
        view7f080169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_album_tv, "field 'mAlbumTv' and method 'onViewClicked'");
        target.mAlbumTv = Utils.castView(view, R.id.m_album_tv, "field 'mAlbumTv'", TextView.class);
        view7f0800c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_qrcode_tv, "field 'mQrcodeTv' and method 'onViewClicked'");
        target.mQrcodeTv = Utils.castView(view, R.id.m_qrcode_tv, "field 'mQrcodeTv'", TextView.class);
        view7f080151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_all_tv, "field 'mAllTv' and method 'onViewClicked'");
        target.mAllTv = Utils.castView(view, R.id.m_all_tv, "field 'mAllTv'", TextView.class);
        view7f0800c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_option_gv, "field 'mOptionGv' and method 'OnOptionItemClick'");
        target.mOptionGv = Utils.castView(view, R.id.m_option_gv, "field 'mOptionGv'", GridView.class);
        view7f08013f = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.OnOptionItemClick(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_function_lv, "field 'mFunctionLv' and method 'OnItemClick'");
        target.mFunctionLv = Utils.castView(view, R.id.m_function_lv, "field 'mFunctionLv'", ListViewForScrollView.class);
        view7f080105 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // The list position maps straight onto the switch cases 0–6 in
                // MineFragment.OnItemClick.
                target.OnItemClick(p2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second call throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so this binding no longer refers to the fragment.
        this.target = null;

        target.mBackIv = null;
        target.mTitleTv = null;
        target.mRootCl = null;
        target.mHeadIv = null;
        target.mNameTv = null;
        target.mIdTv = null;
        target.mSignTv = null;
        target.mAlbumTv = null;
        target.mQrcodeTv = null;
        target.mAllTv = null;
        target.mOptionGv = null;
        target.mFunctionLv = null;

        // Removing listeners breaks the links from the views back to the fragment through the
        // anonymous listeners; each reference is then cleared.
        view7f08010f.setOnClickListener(null);
        view7f08010f = null;
        view7f080169.setOnClickListener(null);
        view7f080169 = null;
        view7f0800c8.setOnClickListener(null);
        view7f0800c8 = null;
        view7f080151.setOnClickListener(null);
        view7f080151 = null;
        view7f0800c9.setOnClickListener(null);
        view7f0800c9 = null;
        ((AdapterView<?>) view7f08013f).setOnItemClickListener(null);
        view7f08013f = null;
        ((AdapterView<?>) view7f080105).setOnItemClickListener(null);
        view7f080105 = null;
    }
}
