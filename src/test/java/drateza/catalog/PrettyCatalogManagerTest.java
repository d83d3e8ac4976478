/*
 * Checks that walking the shipped catalog's menu from a rider type to a fare picks out the
 * matching product. The manager is given a CatalogManager that returns the parsed asset file, and
 * getPrettyCatalog builds the menu from it. getMenuChildren then lists the fares under the rider
 * node, and findProduct resolves the two-node path to a product.
 */
package drateza.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.google.gson.Gson;

import drateza.catalog.productdata.LinkedNode;
import drateza.catalog.productdata.PrettySelection;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

import rx.Observable;

public class PrettyCatalogManagerTest {

    @Test
    public void menuWalkedFromRiderToFareGivesTheProduct() throws Exception {
        // the catalog the app ships (Maven runs the tests in app/)
        Path asset = Paths.get("src/main/assets/catalog.json");
        // Falls back to the parent directory, so the same relative path works whether the tests
        // run from app/ or from the project root.
        Catalog catalog = Catalog.fromJSON(new Gson(), new String(Files.readAllBytes(
                Files.exists(asset) ? asset : Paths.get("..").resolve(asset)), StandardCharsets.UTF_8));
        PrettyCatalogManager manager = new PrettyCatalogManager();
        // Replacing the field hands the manager this file's catalog instead of one fetched
        // elsewhere.
        manager.catalogManager = new CatalogManager() {
            @Override
            public Observable<Catalog> getCatalog() {
                return Observable.just(catalog);
            }
        };
        // Blocks until the menu is built, since getMenuChildren and findProduct read from it.
        manager.getPrettyCatalog(null).toBlocking().first();

        LinkedNode path = new LinkedNode("tid1");
        // Sorts the fares by label, so the first one is 1-Day Pass, first by string order.
        List<PrettySelection> fares = manager.getMenuChildren(path,
                (a, b) -> ((PrettySelection) a).getRawSelection().getLabel()
                        .compareTo(((PrettySelection) b).getRawSelection().getLabel())).second;
        assertEquals(4, fares.size());
        assertEquals("1-Day Pass", fares.get(0).getRawSelection().getLabel());
        assertEquals(102, fares.get(0).getProduct().getPid());

        // Extends the path with the fare's selection id, making it rider then fare, the shape
        // findProduct resolves.
        path.setNext(new LinkedNode(fares.get(0).getRawSelection().getSelectionId()));
        Product product = manager.findProduct(path);
        assertNotNull(product);
        assertEquals(102, product.getPid());
        assertEquals("1day", product.getProductMeta().getExpiration());
    }
}
