/* Stand-in for the maker's com.library module (not in the tree): marker interface. */
package com.library.mvp;

public interface MvpView {
}
