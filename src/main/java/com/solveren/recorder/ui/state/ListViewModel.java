package com.solveren.recorder.ui.state;

import com.solveren.recorder.ui.base.BaseViewModel;

/**
 * The pick list's state; the list's rows live in its adapter.
 */
public class ListViewModel extends BaseViewModel {
}
