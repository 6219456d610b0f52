/*
 * State shared by fragment and consumers: attached view, scan subscriptions, scanner singleton,
 * and whether any result arrived.
 */
package app.setup.robotsearch;

import io.reactivex.disposables.CompositeDisposable;

import app.scan.BleScanner;

public class SearchPresenterImpl implements SearchPresenter  {

        public SearchView view;
        public CompositeDisposable disposables = new CompositeDisposable();
        public BleScanner scanState = BleScanner.INSTANCE;
        public boolean resultReceived = false;

}
