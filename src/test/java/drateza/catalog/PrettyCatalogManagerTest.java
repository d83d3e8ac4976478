package drateza.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.google.gson.Gson;

import drateza.catalog.productdata.LinkedNode;
import drateza.catalog.productdata.PrettySelection;

import java.util.List;

import org.junit.Test;

import rx.Observable;

public class PrettyCatalogManagerTest {

    private static final String CATALOG = "{"
            + "\"menu\":{"
            + "\"baseMenu\":{\"selections\":[{\"label\":\"Rider\",\"selectionMenu\":\"riderMenu\",\"selectionId\":\"vid2\"},"
            + "{\"label\":\"Fare\",\"selectionMenu\":\"fareMenu\",\"selectionId\":\"vid3\"}]},"
            + "\"riderMenu\":{\"selections\":[{\"label\":\"Adult\",\"selectionId\":\"tid1\"},{\"label\":\"Youth\",\"selectionId\":\"tid2\"}]},"
            + "\"fareMenu\":{\"selections\":[{\"label\":\"2.5-Hour\",\"selectionId\":\"tid7\"},{\"label\":\"1-Day\",\"selectionId\":\"tid6\"}]}},"
            + "\"dictionary\":{"
            + "\"tid1\":{\"tid7\":{\"product\":\"12\",\"label\":\"Adult 2.5-Hour\",\"unit_price\":\"250\",\"sku\":\"A7\"},"
            + "\"tid6\":{\"product\":\"13\",\"label\":\"Adult 1-Day\",\"unit_price\":\"500\",\"sku\":\"A6\"}},"
            + "\"tid2\":{\"tid7\":{\"product\":\"22\",\"label\":\"Youth 2.5-Hour\",\"unit_price\":\"125\",\"sku\":\"Y7\"}}},"
            + "\"productMeta\":{\"pid13\":{\"label\":\"Adult 1-Day\",\"fareType\":\"tid6\",\"riderType\":\"tid1\","
            + "\"expirationString\":\"End of day\",\"expiration\":\"1day\",\"ticketTriple\":\"regular_design_triple\"}}}";

    @Test
    public void menuWalkedFromRiderToFareGivesTheProduct() throws Exception {
        Catalog catalog = Catalog.fromJSON(new Gson(), CATALOG);
        PrettyCatalogManager manager = new PrettyCatalogManager();
        manager.catalogManager = new CatalogManager() {
            @Override
            public Observable<Catalog> getCatalog() {
                return Observable.just(catalog);
            }
        };
        manager.getPrettyCatalog(null).toBlocking().first();

        LinkedNode path = new LinkedNode("tid1");
        List<PrettySelection> fares = manager.getMenuChildren(path,
                (a, b) -> ((PrettySelection) a).getRawSelection().getLabel()
                        .compareTo(((PrettySelection) b).getRawSelection().getLabel())).second;
        assertEquals(2, fares.size());
        assertEquals("1-Day", fares.get(0).getRawSelection().getLabel());
        assertEquals(13, fares.get(0).getProduct().getPid());

        path.setNext(new LinkedNode(fares.get(0).getRawSelection().getSelectionId()));
        Product product = manager.findProduct(path);
        assertNotNull(product);
        assertEquals(13, product.getPid());
        assertEquals("1day", product.getProductMeta().getExpiration());
    }
}
