// Stands in for ConvenientBanner 2.x's CBViewHolderCreator (com.bigkoo:convenientbanner), not served.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    /** Called once per page shown; each page gets its own holder. */
    H createHolder();
}
