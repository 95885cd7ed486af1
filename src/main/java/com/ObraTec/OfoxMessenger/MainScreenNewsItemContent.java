/*
 * Draws one row of a lazy list of news items. The generic four-argument invoke unboxes its
 * arguments and passes them to the typed overload. That overload takes the item at the given index
 * from items and draws it with NewsCard. The change flags decide whether the card is drawn again
 * or its earlier output is kept.
 */
package com.ObraTec.OfoxMessenger;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.ObraTec.OfoxMessenger.network.NewsItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

final class MainScreenNewsItemContent extends Lambda implements Function4 {
    private final List<NewsItem> items;

    MainScreenNewsItemContent(List<NewsItem> items) {
        super(4);
        this.items = items;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma");
        int dirty;
        // The bits under mask 6 hold the scope's change state. When they are unset, the composer
        // is asked, and the result records 4 if the scope changed or 2 if not.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The index works the same way under 0x30. For example, changed=128 with both values
        // unchanged gives 128|2|16=146, and the masked test below then skips the row.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Skips recomposition when neither the scope nor the index changed
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, dirty, -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            NewsItem item = items.get(index);
            composer.startReplaceGroup(687958259);
            ComposerKt.sourceInformation(composer, "C*212@9339L29:MainPageActivity.kt#cm0wvw");
            MainPageActivityKt.NewsCard(item, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
