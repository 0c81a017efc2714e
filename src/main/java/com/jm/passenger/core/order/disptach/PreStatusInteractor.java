/*
 * Empty interactor type for this screen; the presenter creates none.
 */
package com.jm.passenger.core.order.disptach;

import com.library.mvp.MvpInteractor;

public interface PreStatusInteractor extends MvpInteractor{
}
