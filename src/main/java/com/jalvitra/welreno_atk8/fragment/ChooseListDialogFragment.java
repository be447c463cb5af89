/*
 * Shows a titled dialog that lists strings as rounded buttons and reports which one the user taps.
 * The title travels in the arguments bundle from newInstance to onCreate. The names and the
 * listener are set directly on the instance by setNames and setListener. onStart sizes the window,
 * attaches the adapter to the list and sets the title. A tap dismisses the dialog and then passes
 * the row position to the listener.
 */
package com.jalvitra.welreno_atk8.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbevia.lib.base.BaseDialogFragment;
import com.evbevia.lib.base.CommonAdapter;
import com.evbevia.lib.util.SizeUtil;
import com.jalvitra.welreno_atk8.view.RoundCornerButton;
import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseListDialogFragment extends BaseDialogFragment {


    @BindView(com.jalvitra.welreno_atk8.R.id.lv_content)
    ListView lv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;

    String title;

    /**
     * getView takes each row's text from this list, which setNames replaces together with the
     * adapter's data.
     */
    List<String> names = new ArrayList<>();

    /**
     * Created with the fragment, so setNames can run before the view exists; the list view
     * receives the adapter in onStart.
     */
    ChooseListAdapter adapter = new ChooseListAdapter();

    SelectListener listener;

    public interface SelectListener {
        void select(int position);
    }

    public static ChooseListDialogFragment newInstance(String title) {

        Bundle args = new Bundle();
        args.putString("title", title);
        ChooseListDialogFragment fragment = new ChooseListDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title", null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.jalvitra.welreno_atk8.R.layout.fragment_dialog_choose_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the same list both to the field and to the adapter, so both work from one list.
     */
    public void setNames(List<String> names) {
        this.names = names;
        adapter.setDataList(names);
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        int padding = getResources().getDimensionPixelSize(com.jalvitra.welreno_atk8.R.dimen.default_dis_size_big);
        // The width is the screen width minus the big default margin; for example, a 1080 px
        // screen and a 60 px margin give 1020 px. The height wraps the content.
        window.setLayout(SizeUtil.getScreenWidth(getActivity()) - padding,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();
        // Attached here, after the views are bound in onCreateView; this runs again on every start
        // of the dialog.
        lv_content.setAdapter(adapter);
        setupViews();
    }

    void setupViews() {
        // A null title leaves whatever text the layout gives the title view.
        if (title != null) {
            tv_title.setText(title);
        }
    }


    class ChooseListAdapter extends CommonAdapter {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new button is built for every row; convertView is not reused.
            RoundCornerButton view = new RoundCornerButton(getActivity());
            int padding = (int) getActivity().getResources().getDimension(com.jalvitra.welreno_atk8.R.dimen.default_dis_size);
            view.setPadding(padding, padding, padding, padding);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            view.setText(names.get(position));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first and then the position is reported; with a null
                    // listener the tap only closes the dialog.
                    ChooseListDialogFragment.this.dismiss();
                    if (listener != null) {
                        listener.select(position);
                    }
                }
            });
            return view;
        }
    }
}
