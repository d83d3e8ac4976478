/*
 * Declares a singleton-scoped component built on TelneRexModule. Its four inject methods fill
 * fields of objects that are constructed elsewhere, not by Dagger.
 */
package io.telnerex.di;

import io.telnerex.TelneRex;
import io.telnerex.internal.ui.TelneRexPagerDialog;
import io.telnerex.internal.ui.cards.RidesNearCardViewHolder;
import io.telnerex.internal.ui.cards.TelneRexCardDialog;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {TelneRexModule.class})
public interface TelneRexComponent {
    void inject(TelneRex telneRex);

    void inject(TelneRexPagerDialog dialog);

    void inject(TelneRexCardDialog dialog);

    void inject(RidesNearCardViewHolder viewHolder);
}
