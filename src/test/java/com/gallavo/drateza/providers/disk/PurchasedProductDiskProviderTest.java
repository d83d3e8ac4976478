/*
 * Robolectric tests that check PurchasedProductDiskProvider data outlives the instance that wrote
 * it, and that a dropped database comes back empty. Each test sets up SecureStorageWrapper with
 * the package name and files directory before creating a provider. Each provider is used through
 * initialize, then blocking single() waits on each observable operation.
 */
package com.gallavo.drateza.providers.disk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.cynenix.rider.SecureStorageWrapper;
import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchasedProductDiskProviderTest {

    @Test
    public void savedTicketIsReadBackAfterReopening() {
        Context context = RuntimeEnvironment.getApplication();
        // This runs first in each test, before any provider is initialized.
        SecureStorageWrapper.initialize(context.getPackageName(), context.getFilesDir().getPath());
        PurchasedProduct product = new PurchasedProduct(12, 2.5, "Adult 2½ Hour", 12, 77, "TS-0042",
                null, "order-9", "1", "0", "2017-06-01 10:15:00", "v2", "v3", "uid-1");

        PurchasedProductDiskProvider writer = new PurchasedProductDiskProvider();
        writer.initialize(context);
        writer.insert(product).toBlocking().single();
        // The writer is finalized before a second instance opens the data, so the read proves the
        // ticket was stored, not just held by the writer.
        writer._finalize();

        PurchasedProductDiskProvider reader = new PurchasedProductDiskProvider();
        reader.initialize(context);
        // The key "77" matches the ticket id, the fifth constructor argument. The pid is the first
        // argument, 12.
        PurchasedProduct read = reader.get("77").toBlocking().single();

        assertEquals(77, read.getTicketId());
        assertEquals(12, read.getPid());
        assertEquals(2.5, read.getPrice(), 0.0);
        assertEquals("TS-0042", read.getSerialNumber());
        assertEquals("order-9", read.getOrderId());
        // current reports TRUE for the very product that was stored.
        assertEquals(Boolean.TRUE, reader.current(product).toBlocking().single());
    }

    @Test
    public void droppedDatabaseIsOpenedEmptyByTheNextInitialize() {
        Context context = RuntimeEnvironment.getApplication();
        SecureStorageWrapper.initialize(context.getPackageName(), context.getFilesDir().getPath());
        PurchasedProductDiskProvider provider = new PurchasedProductDiskProvider();
        provider.initialize(context);
        provider.insert(new PurchasedProduct(12, 2.5, "Adult 2½ Hour", 12, 78, "TS-0043",
                null, "order-10", "1", "0", "2017-06-01 10:15:00", "v2", "v3", "uid-1")).toBlocking().single();

        provider.dropDatabase().toBlocking().single();
        // The same instance is initialized again after the drop.
        provider.initialize(context);

        // A size of zero shows that ticket 78, inserted above, did not survive the drop.
        assertEquals(0, provider.list().toBlocking().single().size());
    }
}
