package cn.Velmeria.PhonePlus.Activity.other.task;

import android.support.v7.widget.ct;
import android.support.v7.widget.cv;

class WrappedAdapterObserver extends cv {
    final TaskPageAdapter owner;
    final ct adapter;

    WrappedAdapterObserver(TaskPageAdapter owner, ct adapter) {
	this.owner = owner;
	this.adapter = adapter;
    }

    @Override
    public void a() {
	adapter.c();
    }

    @Override
    public void a(int positionStart, int itemCount) {
        // Positions shift by one past the header. Example: inner position 2 is outer position 3.
        adapter.a(positionStart + 1, itemCount);
    }
}
