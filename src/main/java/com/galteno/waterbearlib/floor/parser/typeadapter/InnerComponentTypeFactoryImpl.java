/*
 * Builds the seventeen built-in creators, each an anonymous IComponentTypeCreator that returns
 * constant strings and a bean class. Every call returns a new instance. The codes here are all
 * distinct, while type strings are shared and group the kinds into container, spacer, tuwen, text,
 * title and image. Codes often differ from their method names, so a rename or search has to check
 * both. ComponentDataParse compares bean codes with creator codes when it excludes components.
 */
package com.galteno.waterbearlib.floor.parser.typeadapter;

import com.galteno.waterbearlib.floor.model.ColumnBean;
import com.galteno.waterbearlib.floor.model.DividerBean;
import com.galteno.waterbearlib.floor.model.DividerTitleBean;
import com.galteno.waterbearlib.floor.model.ImageSlideBean;
import com.galteno.waterbearlib.floor.model.ImageSwiperBean;
import com.galteno.waterbearlib.floor.model.ImageTextAreaBean;
import com.galteno.waterbearlib.floor.model.ImageTextDetailBean;
import com.galteno.waterbearlib.floor.model.ImageTextGridBean;
import com.galteno.waterbearlib.floor.model.ImageTextHorizontalBean;
import com.galteno.waterbearlib.floor.model.ImageTextMarQueeBean;
import com.galteno.waterbearlib.floor.model.ImageTextVerticalBean;
import com.galteno.waterbearlib.floor.model.ImageTilingBean;
import com.galteno.waterbearlib.floor.model.MainSubTitleBean;
import com.galteno.waterbearlib.floor.model.SpacerBean;
import com.galteno.waterbearlib.floor.model.TabsBean;
import com.galteno.waterbearlib.floor.model.TextAreaBean;
import com.galteno.waterbearlib.floor.model.TextListBean;

/**
 * 内建的组件工厂
 */

class InnerComponentTypeFactoryImpl implements InnerComponentTypeFactory {

    /**
     * Divider is registered under type "spacer", the same type as the spacer creator, and is told
     * apart only by its code "divider" and DividerBean.
     */
    @Override
    public IComponentTypeCreator divider() {
        return new IComponentTypeCreator<DividerBean>() {
            @Override
            public Class<DividerBean> componentClass() {
                return DividerBean.class;
            }

            @Override
            public String code() {
                return "divider";
            }

            @Override
            public String type() {
                return "spacer";
            }
        };
    }

    /**
     * Spacer uses the same string "spacer" for both code and type. Only this creator and divider
     * share that type.
     */
    @Override
    public IComponentTypeCreator spacer() {
        return new IComponentTypeCreator<SpacerBean>() {
            @Override
            public Class<SpacerBean> componentClass() {
                return SpacerBean.class;
            }

            @Override
            public String code() {
                return "spacer";
            }

            @Override
            public String type() {
                return "spacer";
            }
        };
    }

    /**
     * Column is one of the two creators of type "container", with code "column" and ColumnBean.
     */
    @Override
    public IComponentTypeCreator column() {
        return new IComponentTypeCreator<ColumnBean>() {
            @Override
            public Class<ColumnBean> componentClass() {
                return ColumnBean.class;
            }

            @Override
            public String code() {
                return "column";
            }

            @Override
            public String type() {
                return "container";
            }
        };
    }

    /**
     * Shares type "container" with column and is told apart by code "tabs" and TabsBean.
     */
    @Override
    public IComponentTypeCreator tabs() {
        return new IComponentTypeCreator<TabsBean>() {
            @Override
            public Class<TabsBean> componentClass() {
                return TabsBean.class;
            }

            @Override
            public String code() {
                return "tabs";
            }

            @Override
            public String type() {
                return "container";
            }
        };
    }

    /**
     * The code "tuwenHorizontal" differs from the method name imageTextHorizontal. It is one of
     * six creators of type "tuwen".
     */
    @Override
    public IComponentTypeCreator imageTextHorizontal() {
        return new IComponentTypeCreator<ImageTextHorizontalBean>() {
            @Override
            public Class<ImageTextHorizontalBean> componentClass() {
                return ImageTextHorizontalBean.class;
            }

            @Override
            public String code() {
                return "tuwenHorizontal";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }

    /**
     * Code "tuwenVertical" maps to ImageTextVerticalBean under type "tuwen", the vertical partner
     * of the creator above.
     */
    @Override
    public IComponentTypeCreator imageTextVertical() {
        return new IComponentTypeCreator<ImageTextVerticalBean>() {
            @Override
            public Class<ImageTextVerticalBean> componentClass() {
                return ImageTextVerticalBean.class;
            }

            @Override
            public String code() {
                return "tuwenVertical";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }

    /**
     * Code "tuwenDetail" maps to ImageTextDetailBean, again under type "tuwen".
     */
    @Override
    public IComponentTypeCreator imageTextDetail() {
        return new IComponentTypeCreator<ImageTextDetailBean>() {
            @Override
            public Class<ImageTextDetailBean> componentClass() {
                return ImageTextDetailBean.class;
            }

            @Override
            public String code() {
                return "tuwenDetail";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }

    /**
     * Code "tuwenArea" maps to ImageTextAreaBean under type "tuwen". It is separate from textArea
     * below, which has code "textArea" and type "text".
     */
    @Override
    public IComponentTypeCreator imageTextArea() {
        return new IComponentTypeCreator<ImageTextAreaBean>() {
            @Override
            public Class<ImageTextAreaBean> componentClass() {
                return ImageTextAreaBean.class;
            }

            @Override
            public String code() {
                return "tuwenArea";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }

    /**
     * The marquee creator uses code "tuwenSlide", and its bean class is ImageTextMarQueeBean.
     * Searching for the method name will find neither string.
     */
    @Override
    public IComponentTypeCreator imageTextMarquee() {
        return new IComponentTypeCreator<ImageTextMarQueeBean>() {
            @Override
            public Class<ImageTextMarQueeBean> componentClass() {
                return ImageTextMarQueeBean.class;
            }

            @Override
            public String code() {
                return "tuwenSlide";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }

    /**
     * The grid creator's code is "gongge", which shares nothing with its method name. Its type is
     * "tuwen", and it builds ImageTextGridBean.
     */
    @Override
    public IComponentTypeCreator imageTextGrid() {
        return new IComponentTypeCreator<ImageTextGridBean>() {
            @Override
            public Class<ImageTextGridBean> componentClass() {
                return ImageTextGridBean.class;
            }

            @Override
            public String code() {
                return "gongge";
            }

            @Override
            public String type() {
                return "tuwen";
            }
        };
    }

    /**
     * textArea and textList are the two creators of type "text". This one maps code "textArea" to
     * TextAreaBean.
     */
    @Override
    public IComponentTypeCreator textArea() {
        return new IComponentTypeCreator<TextAreaBean>() {
            @Override
            public Class<TextAreaBean> componentClass() {
                return TextAreaBean.class;
            }

            @Override
            public String code() {
                return "textArea";
            }

            @Override
            public String type() {
                return "text";
            }
        };
    }

    /**
     * Links code "textList" to TextListBean, the bean that holds text items and a ConfigBean of
     * spacing, font, icon and border settings.
     */
    @Override
    public IComponentTypeCreator textList() {
        return new IComponentTypeCreator<TextListBean>() {
            @Override
            public Class<TextListBean> componentClass() {
                return TextListBean.class;
            }

            @Override
            public String code() {
                return "textList";
            }

            @Override
            public String type() {
                return "text";
            }
        };
    }

    /**
     * mainSubTitle and dividerTitle share type "title". Here the code equals the method name.
     */
    @Override
    public IComponentTypeCreator mainSubTitle() {
        return new IComponentTypeCreator<MainSubTitleBean>() {
            @Override
            public Class<MainSubTitleBean> componentClass() {
                return MainSubTitleBean.class;
            }

            @Override
            public String code() {
                return "mainSubTitle";
            }

            @Override
            public String type() {
                return "title";
            }
        };
    }

    /**
     * Code "dividerTitle" is distinct from code "divider", which belongs to the spacer-type
     * creator above.
     */
    @Override
    public IComponentTypeCreator dividerTitle() {
        return new IComponentTypeCreator<DividerTitleBean>() {
            @Override
            public Class<DividerTitleBean> componentClass() {
                return DividerTitleBean.class;
            }

            @Override
            public String code() {
                return "dividerTitle";
            }

            @Override
            public String type() {
                return "title";
            }
        };
    }

    /**
     * The code "imageSwiper" differs from the method name imageSwipe. It is one of three creators
     * of type "image".
     */
    @Override
    public IComponentTypeCreator imageSwipe() {
        return new IComponentTypeCreator<ImageSwiperBean>() {
            @Override
            public Class<ImageSwiperBean> componentClass() {
                return ImageSwiperBean.class;
            }

            @Override
            public String code() {
                return "imageSwiper";
            }

            @Override
            public String type() {
                return "image";
            }
        };
    }

    /**
     * Code "imageSlide" is distinct from "tuwenSlide" of the marquee creator, even though both
     * contain Slide. Its type is "image".
     */
    @Override
    public IComponentTypeCreator imageSlide() {
        return new IComponentTypeCreator<ImageSlideBean>() {
            @Override
            public Class<ImageSlideBean> componentClass() {
                return ImageSlideBean.class;
            }

            @Override
            public String code() {
                return "imageSlide";
            }

            @Override
            public String type() {
                return "image";
            }
        };
    }

    /**
     * The method imageTilling returns code "imageTile" and class ImageTilingBean, three different
     * spellings, so a rename must check all three.
     */
    @Override
    public IComponentTypeCreator imageTilling() {
        return new IComponentTypeCreator<ImageTilingBean>() {
            @Override
            public Class<ImageTilingBean> componentClass() {
                return ImageTilingBean.class;
            }

            @Override
            public String code() {
                return "imageTile";
            }

            @Override
            public String type() {
                return "image";
            }
        };
    }
}
