package cn.quavotia.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the app's pages.
 */
public class BaseFragment extends Fragment {

	// 旧版支持库的 Fragment 没有 getContext()
	public Context getContext() {
		return getActivity();
	}

}
