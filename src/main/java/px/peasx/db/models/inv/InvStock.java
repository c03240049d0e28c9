/*
 * Mutable holder for one item's stock figures, filled from ITEM by Stock_ListLoader. It holds a
 * main unit and an optional sub unit with the conversion between them, a display scale, a per-unit
 * value and an opening quantity.
 */
package px.peasx.db.models.inv;

import java.math.BigDecimal;

public class InvStock {

    long invId;
    /**
     * itemAltUnit is null when the ITEM row's SUB_UNIT is SQL NULL, since getString gives null for
     * that.
     */
    String itemName, itemUnit, itemAltUnit;
    /**
     * StockFactory.getStrStock takes the conversion as sub units per main unit. A conversion of 1
     * or less makes it show the main unit only.
     */
    double itemUnitConversion, openingStock;
    int itemUnitScale;
    /**
     * productValue starts at ZERO, but the setter accepts null, which is what getBigDecimal gives
     * for a NULL ITEM_VALUE.
     */
    BigDecimal productValue = BigDecimal.ZERO;

    public long getInvId() {
        return invId;
    }

    public void setInvId(long invId) {
        this.invId = invId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getItemAltUnit() {
        return itemAltUnit;
    }

    public void setItemAltUnit(String itemAltUnit) {
        this.itemAltUnit = itemAltUnit;
    }

    public double getItemUnitConversion() {
        return itemUnitConversion;
    }

    public void setItemUnitConversion(double itemUnitConversion) {
        this.itemUnitConversion = itemUnitConversion;
    }

    public int getItemUnitScale() {
        return itemUnitScale;
    }

    public void setItemUnitScale(int itemUnitScale) {
        this.itemUnitScale = itemUnitScale;
    }

    public BigDecimal getProductValue() {
        return productValue;
    }

    public void setProductValue(BigDecimal productValue) {
        this.productValue = productValue;
    }

    public double getOpeningStock() {
        return openingStock;
    }

    public void setOpeningStock(double openingStock) {
        this.openingStock = openingStock;
    }
}
