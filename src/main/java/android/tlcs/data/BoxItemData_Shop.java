package android.tlcs.data;

/**
 * Plain holder for one prize row of xml/boxItemShop.xml, filled by XMLRead.boxItem_shopXML. The
 * columns are those of BoxItemData_Normal.
 */
public class BoxItemData_Shop extends BoxItemData_Normal {
}
