/*
 * Rx consumer for a Boolean logout result. On true, with a view attached, it restarts setup at
 * SignUpFragment and finishes the home activity. False or a null view does nothing.
 */
package app.home;

import android.content.Intent;

import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.main.home.HomePresenterImpl;
import com.cymeria.app.module.setup.SetupActivity;

import io.reactivex.functions.Consumer;

import app.signup.SignUpFragment;

public final class LogoutConsumer implements Consumer {
    public LogoutConsumer(final HomePresenterImpl homePresenterImpl) {
        this.presenter=homePresenterImpl;
    }

    public final HomePresenterImpl presenter;

    @Override
    public final void accept(final Object object) {
        final HomePresenterImpl homePresenterImpl=this.presenter;
        final Boolean boolean_=(Boolean)object;

        // Unboxing means a null emission throws NullPointerException instead of counting as false.
        boolean log=boolean_;

        if(log){

            final HomeViewContract homeViewContract=homePresenterImpl.view;

            if(homeViewContract != null) {
                final HomeActivity homeActivity=(HomeActivity)homeViewContract;

                Intent intent=new Intent(homeActivity, SetupActivity.class);

                intent.putExtra("EXTRA_FRAGMENT", SignUpFragment.class);

                intent.addFlags(67108864);

                homeActivity.startActivity(intent);

                // Home finishes after setup starts, so it does not stay on the back stack behind
                // the sign-up screen.
                homeActivity.finish();

            }

        }

    }

}
