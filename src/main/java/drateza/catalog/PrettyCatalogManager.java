package drateza.catalog;

import android.content.Context;
import android.util.Pair;

import com.gallavo.drateza.CatalogManager;
import com.gallavo.drateza.models.catalog.Catalog;
import com.gallavo.drateza.models.catalog.Menu;
import com.gallavo.drateza.models.catalog.ProductDictionary;
import com.gallavo.drateza.models.catalog.ProductMeta;
import com.gallavo.drateza.models.catalog.Selection;
import com.gallavo.drateza.models.catalog.Tid;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.rider.interfaces.ApplicationScope;

import drateza.catalog.productdata.LinkedNode;
import drateza.catalog.productdata.MenuNodeItem;
import drateza.catalog.productdata.NodeData;
import drateza.catalog.productdata.PrettySelection;
import drateza.catalog.productdata.ProductNodeItem;
import drateza.catalog.productdata.ProductTreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Keeps the last built catalog in a field, so lookups only work after a catalog emitted by
 * getPrettyCatalog has been mapped.
 */
@ApplicationScope
public class PrettyCatalogManager {
    PrettyCatalog prettyCatalog;

    @Inject CatalogManager catalogManager;

    @Inject
    public PrettyCatalogManager() {

    }

    /**
     * parse the catalog into a pretty catalog
     */
    public Observable<PrettyCatalog> getPrettyCatalog(Context context) {

        // The context parameter is not used; the transform runs on each catalog emitted by the
        // catalog manager.
        Observable<Catalog> tripMetaObservable = catalogManager.getCatalog();

        return tripMetaObservable.map(new CatalogTransformer());
    }

    /**
     * Needs prettyCatalog set by a prior transform, otherwise this throws a NullPointerException.
     */
    public Product findProduct(LinkedNode selectionPath) {
        return findProductInTree(prettyCatalog.getProductTree(), selectionPath);
    }

    /**
     * Walks the tree one key per path node; returns null when no child key matches or the end node
     * holds no product.
     */
    private Product findProductInTree(ProductTreeNode treeRoot, LinkedNode selectionPath) {
        NodeData nodeData = treeRoot.getData();
        Product product = null;

        //if we are at the end of the sections, get the product
        if(selectionPath == null) {

            // With the path used up and exactly one child, descends into it, so a tid node whose
            // only child is a product leaf yields that product.
            if (treeRoot.getNumberOfChildren() == 1) {
                //check if we have no more barriers, and only one product in our siblings
                // auto select it to save the user a step
                List<ProductTreeNode> childList = treeRoot.getChildren();

                ProductTreeNode child = childList.get(0);
                return findProductInTree(child, selectionPath);
            }

            // TODO scan for a product anyway, if our data is a product, then we have a conflict
            if(nodeData != null && nodeData instanceof ProductNodeItem) {
                product = ((ProductNodeItem) nodeData).getProduct();
            } else {
                //no product found
                return null;
            }
        } else {

            //get the next product
            List<ProductTreeNode> childList = treeRoot.getChildren();
            // Keeps scanning after a match, so if two children share a key the last match wins,
            // even when it finds nothing.
            for (ProductTreeNode child : childList) {
                String currentSelection = selectionPath.getKey();
                String childKey = child.getKey();
                if(childKey.equals(currentSelection)){
                    product = findProductInTree(child, selectionPath.getNext());
                }
            }
        }

        return product;
    // end find product
    }


    /**
     * The heading is the first selection of the first menu, which is the base category prepended
     * by the transformer; the children are sorted by the given comparator.
     */
    public Pair<Selection, List<PrettySelection>> getMenuChildren(LinkedNode selectionPath, Comparator comparator) {

        ProductTreeNode prodtree = prettyCatalog.getProductTree();
        // Passed down and incremented per level, but no result depends on it here.
        Integer startingMenuIdx = new Integer(0);

        List<PrettySelection> childPrettySelections =
                getChildrenFromTree(prodtree, startingMenuIdx, selectionPath);

        // Hack, assume first category is heading
        Selection categorySelection = prettyCatalog.getPrettyMenuList().get(startingMenuIdx).getSelections().get(0);

        if (childPrettySelections == null) {
            childPrettySelections = new ArrayList<>();
        }
        Collections.sort(childPrettySelections, comparator);
        return new Pair<>(categorySelection, childPrettySelections);
    }


    //traverse the product tree and find the next menu
    private List<PrettySelection> getChildrenFromTree(ProductTreeNode treeRoot,
                                                      Integer startingMenuIdx,
                                                      LinkedNode node) {
        // Returns null when the path does not match, the end node has no children, or its first
        // child is not a menu item.
        List<PrettySelection> prettySelections = null;

        if(node == null) {

            //end of the line, find the children, none, one or more
            if (treeRoot == null || treeRoot.getChildren() == null ||
                    treeRoot.getChildren() != null && treeRoot.getChildren().size() == 0)
                return null;

            List<ProductTreeNode> children = treeRoot.getChildren();

            // Only the first child's type is checked; all children are then cast to MenuNodeItem.
            ProductTreeNode child = children.get(0);
            NodeData nodeData = child.getData();
            // check if we are at the last level and need to transform to a selection
            if(nodeData instanceof MenuNodeItem) {
                prettySelections = new ArrayList<>();

                for (ProductTreeNode childNode : children) {
                    List<ProductTreeNode> grandchildList = childNode.getChildren();
                    // A single grandchild that is a product leaf is attached; otherwise the
                    // selection gets no product, marking a further level.
                    if(grandchildList.size()==1
                            && grandchildList.get(0).getData() instanceof ProductNodeItem) { // todo fix me
                        ProductNodeItem productNodeItem = (ProductNodeItem) grandchildList.get(0).getData(); // todo better type checking?
                        MenuNodeItem menuNodeItem = (MenuNodeItem) childNode.getData();
                        Product product = productNodeItem.getProduct();
                        prettySelections.add(new PrettySelection(product, menuNodeItem.getSelection(),
                                menuNodeItem.getPosition()));
                    } else  {
                        MenuNodeItem menuNodeItem = (MenuNodeItem) childNode.getData();
                        prettySelections.add(new PrettySelection(null, menuNodeItem.getSelection(),
                                menuNodeItem.getPosition()));
                    }
                }
            } else {
                return null;
            }
        } else {
            List<ProductTreeNode> childList = treeRoot.getChildren();
            for (ProductTreeNode child : childList) {
                String currentSelection = node.getKey();
                String childKey = child.getKey();
                if(childKey.equals(currentSelection)){
                    prettySelections = getChildrenFromTree(child,new Integer(startingMenuIdx.intValue() + 1), node.getNext());
                }
            }
        }

        return prettySelections;
    // end getChildren from tree
    }

    //query selection categories
    class CatalogTransformer implements Func1<Catalog, PrettyCatalog> {
        /**
         * Also stores the result in prettyCatalog, which the lookup methods read.
         */
        @Override
        public PrettyCatalog call(Catalog catalog) {
            List<PrettyMenu> prettyMenuList = new ArrayList<>();

            // A catalog without a menu labelled "baseMenu" makes the next line throw a
            // NullPointerException.
            Menu baseMenu = findMenuByLabel(catalog, "baseMenu");

            // get the base categories from base menu
            List<Selection> baseCategories = baseMenu.getSelections();

            // iterate through the selection categories, and add each to our pretty catalog
            // so we know which levels they belong with
            for(Selection baseSelection : baseCategories) {

                // link category to menu
                String selectionMenuLabel = baseSelection.getSelectionMenu();

                // Base categories whose menu label matches no menu are skipped and get no pretty
                // menu.
                Menu newPage = findMenuByLabel(catalog, selectionMenuLabel);
                if(newPage != null) {
                    List<Selection> menuSelections = newPage.getSelections();
                    // Inserts into the menu's own selection list, so the catalog's menu gains the
                    // base category at index 0; transforming the same catalog twice adds it again.
                    menuSelections.add(0, baseSelection);

                    PrettyMenu prettyMenu = new PrettyMenu(menuSelections, newPage.getLabel());

                    // add the page to the catalog
                    prettyMenuList.add(prettyMenu);
                }
            }

            ProductTreeNode root = buildProductTree(catalog.getDictionary(), catalog.getProductMetas(), prettyMenuList);
            prettyCatalog = new PrettyCatalog(prettyMenuList, root);
            return prettyCatalog;
        }
    }

    //build the product tree from the product dictionary
    private ProductTreeNode buildProductTree(ProductDictionary dictTree,
                                             List<ProductMeta> productMetas,
                                             List<PrettyMenu> prettyMenuList) {

        // The root key "root" is never compared, since paths begin matching at the root's
        // children.
        ProductTreeNode root = new ProductTreeNode("root", null);

        buildTreeRec(root, dictTree.getTids(), productMetas, prettyMenuList);

        return root;
    }

    //recursive method builds the tree as a tree of nodes
    // this should make it easy to search on a json path
    private void buildTreeRec(ProductTreeNode node, List<Tid> iDictTree,
                              List<ProductMeta> productMetas,
                              List<PrettyMenu> prettyMenuList) {

        // A null tid list yields no children; an empty one yields none either.
        if(iDictTree == null)
            return;

        for (Tid tid : iDictTree) {

            //each child of a tree is either a tid or product
            String nextKey = tid.getTid();
            // This node is only attached when its tid matches a menu selection; otherwise its
            // subtree is built but dropped.
            ProductTreeNode childNode = new ProductTreeNode(nextKey, null);

            //determine if we are part of the menu
            for(PrettyMenu prettyMenu : prettyMenuList) {
                List<Selection> siblingSelections = prettyMenu.getSelections();
                // if selections match, then we are a menu item!
                int selectionPos = 0;
                for (Selection selection : siblingSelections) {
                    String selectionKey = selection.getSelectionId();
                    if (tid.getTid().equals(selectionKey)) {
                        //add our item
                        NodeData nodeData = new MenuNodeItem(selection,
                                null, selection.getLabel(), -1, selectionPos);
                        // A tid found in several menus is added once per menu, each time as a new
                        // node.
                        childNode = new ProductTreeNode(nextKey, nodeData);

                        node.addChild(childNode);
                        break;
                    }
                    // Counts positions from the start of the menu list, so index 0 is the
                    // prepended base category.
                    selectionPos++;
                }
            }

            // A tid with no sub-tids is a product; its leaf key is "pid" plus the product id, e.g.
            // "pid42".
            if(tid.getTids() == null || tid.getTids().size() == 0) {

                nextKey = "pid" + tid.getProductId();
                // Product id and unit price must be integer strings, or this throws
                // NumberFormatException.
                int productInt = Integer.parseInt(tid.getProductId());
                int price = Integer.parseInt(tid.getUnitPrice());

                ProductMeta productMeta = findProductMetaOrNull(productMetas, nextKey);

                NodeData nodeData = new ProductNodeItem(productMeta, productInt,
                        tid.getLabel(), price, tid.getSku());

                ProductTreeNode productNode = new ProductTreeNode(nextKey, nodeData);

                //attach the product leaf below its tid node
                childNode.addChild(productNode);

            } else {
                buildTreeRec(childNode, tid.getTids(), productMetas, prettyMenuList);
            }
        }
    }

    /**
     * Matches by pid against the "pid"-prefixed key; returns the first match or null.
     */
    private ProductMeta findProductMetaOrNull(List<ProductMeta> productMetas, String tid) {
        ProductMeta modifierProduct = null;
        for(ProductMeta productMeta : productMetas) {
            if(productMeta.getPid().equals(tid)) {
                modifierProduct = productMeta;
                break;
            }
        }
        return modifierProduct;
    }

    /**
     * Returns the first menu with an equal label, or null when none matches.
     */
    private Menu findMenuByLabel(Catalog catalog, String topMenuLabel) {
        List<Menu> menuList = catalog.getMenus();

        for(Menu menu : menuList) {
            if(menu.getLabel().equals(topMenuLabel)) {
                return menu;
            }
        }

        return null;
    }
}
