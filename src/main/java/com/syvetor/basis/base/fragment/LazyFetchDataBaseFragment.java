/*
 * Calls lazyFetchData on the first onResume after each view creation, not on later resumes.
 */
package com.syvetor.basis.base.fragment;

/**
 * 描述：页面第一次可见时才加载数据的 Fragment 基类
 */
public abstract class LazyFetchDataBaseFragment extends LayoutBaseFragment {

    private boolean dataFetched;

    protected abstract void lazyFetchData();

    @Override
    public void onResume() {
        super.onResume();
        if (!dataFetched) {
            dataFetched = true;
            lazyFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting here makes a recreated view fetch its data again.
        dataFetched = false;
    }
}
