/*
 * Draws one row of a lazy list of notification items. The generic invoke unboxes its arguments and
 * passes them to the typed overload. That overload checks the change bits for the scope (4 or 2)
 * and the index (32 or 16). It draws items at that index with NotificationCard, or skips to the
 * group end so the earlier card stays.
 */
package com.ObraTec.OfoxMessenger;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.ObraTec.OfoxMessenger.network.NotificationItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

final class MainScreenNotificationItemContent extends Lambda implements Function4 {
    private final List<NotificationItem> items;

    MainScreenNotificationItemContent(List<NotificationItem> items) {
        super(4);
        this.items = items;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        // Casts and unboxes the generic arguments. A wrong scope or composer type, or an index or
        // flags value that is not a Number, fails with ClassCastException.
        invoke((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope scope, int index, Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma");
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // Skips recomposition when neither the scope nor the index changed
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, dirty, -1,
                        "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            NotificationItem item = items.get(index);
            // This group must be closed by endReplaceGroup before the method returns, so the
            // card's composition stays inside its own group.
            composer.startReplaceGroup(688622403);
            ComposerKt.sourceInformation(composer, "C*227@10008L45:MainPageActivity.kt#cm0wvw");
            MainPageActivityKt.NotificationCard(item, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        // This runs when the row can be skipped, and keeps the card composed earlier for this row.
        composer.skipToGroupEnd();
    }
}
