/*
 * Fills a fixed array of the seventeen built-in creators once per instance, in the order of the
 * factory calls below. provider() hands out that same array.
 */
package com.galteno.waterbearlib.floor.parser.typeadapter;

public class InnerComponentTypeProvider {
    /**
     * Public and mutable, so a caller holding the array from provider() can change the entries
     * this instance returns.
     */
    public IComponentTypeCreator[] innerComponentCreators;

    public InnerComponentTypeProvider(){
        InnerComponentTypeFactory typeFactory = new InnerComponentTypeFactoryImpl();
        // The size must match the number of assignments. A smaller array throws
        // ArrayIndexOutOfBoundsException, and a larger one leaves null slots.
        innerComponentCreators = new IComponentTypeCreator[17];
        innerComponentCreators[0] = typeFactory.column();
        innerComponentCreators[1] = typeFactory.tabs();
        innerComponentCreators[2] = typeFactory.spacer();
        innerComponentCreators[3] = typeFactory.divider();
        innerComponentCreators[4] = typeFactory.dividerTitle();
        innerComponentCreators[5] = typeFactory.mainSubTitle();
        innerComponentCreators[6] = typeFactory.imageSlide();
        innerComponentCreators[7] = typeFactory.imageSwipe();
        innerComponentCreators[8] = typeFactory.imageTilling();
        innerComponentCreators[9] = typeFactory.imageTextArea();
        innerComponentCreators[10] = typeFactory.imageTextDetail();
        innerComponentCreators[11] = typeFactory.imageTextMarquee();
        innerComponentCreators[12] = typeFactory.imageTextGrid();
        innerComponentCreators[13] = typeFactory.imageTextVertical();
        innerComponentCreators[14] = typeFactory.imageTextHorizontal();
        innerComponentCreators[15] = typeFactory.textArea();
        innerComponentCreators[16] = typeFactory.textList();

    }

    public IComponentTypeCreator[] provider(){
        return innerComponentCreators;
    }
}
