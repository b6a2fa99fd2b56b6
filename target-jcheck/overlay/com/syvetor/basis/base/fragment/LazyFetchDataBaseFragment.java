package com.syvetor.basis.base.fragment;
public class LazyFetchDataBaseFragment {
}
