/*
 * Draws a horizontally graded rounded shape, or a one-colour outline of it, with an optional
 * bitmap at the left and a single bold line of text, all configured from the gradientView XML
 * attributes. The constructor reads the attributes and measures the text once, onMeasure turns
 * image and text sizes into the width and height fields, and onDraw reads those fields to place
 * the background, image and text. setText re-measures and requests layout. The other setters only
 * store values and rely on a later redraw.
 */
package com.lorrilia.where.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.personal.baseutils.utils.Utils;
import com.lorrilia.where.R;

public class GradientView extends View {
    Context context;
    String content;
    Paint paint;
    /**
     * Written by onMeasure and read by onDraw, so they stay 0 until the first measure pass.
     */
    int width, height;

    //图片
    Bitmap image;
    int image_width, image_height;

    int content_gravity;// 0:左  其他:中间
    int startColor, endColor, centerColor;

    int contentSize;//内容文本大小
    int contentMarginLeft;//内容文本左边距
    Rect rect;
    /**
     * Pixel bounds of content at contentSize, filled in the constructor and in setText; onMeasure
     * uses its width and height for wrap_content.
     */
    Rect mTextBound;
    int contentColor;
    /**
     * Used only when all four per-corner radii below are zero; otherwise the corner radii apply.
     */
    int radius;
    int right_bottom_radius;// 右下角

    int right_top_radius;// 右上角

    int left_bottom_radius;// 左下角

    int left_top_radius;// 左上角

    int strokeColor;// 边框颜色

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.gradientView);
        if (ta != null) {
            strokeColor = ta.getColor(R.styleable.gradientView_strokeColor, 0);

            startColor = ta.getColor(R.styleable.gradientView_startColor, 0);
            centerColor = ta.getColor(R.styleable.gradientView_centerColor, 0);
            endColor = ta.getColor(R.styleable.gradientView_endColor, 0);

            content_gravity = ta.getInteger(R.styleable.gradientView_content_gravity, 0);

            image = BitmapFactory.decodeResource(this.getResources(), ta.getResourceId(R.styleable.gradientView_image, 0));
            image_width = ta.getDimensionPixelSize(R.styleable.gradientView_image_width,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            image_height = ta.getDimensionPixelSize(R.styleable.gradientView_image_height,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));


            content = ta.getString(R.styleable.gradientView_content_text);
            if (content == null) {
                content = "";
            }

            //边框圆角
            radius = ta.getDimensionPixelSize(R.styleable.gradientView_radius,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));

            left_top_radius = ta.getDimensionPixelSize(R.styleable.gradientView_left_top_radius,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            right_top_radius = ta.getDimensionPixelSize(R.styleable.gradientView_right_top_radius,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            right_bottom_radius = ta.getDimensionPixelSize(R.styleable.gradientView_right_bottom_radius,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            left_bottom_radius = ta.getDimensionPixelSize(R.styleable.gradientView_left_bottom_radius,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));

            // Falls back to 16sp when the attribute is absent.
            contentSize = ta.getDimensionPixelSize(R.styleable.gradientView_contentSize,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
            contentMarginLeft = ta.getDimensionPixelSize(R.styleable.gradientView_contentMarginLeft,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            contentColor = ta.getColor(R.styleable.gradientView_contentColor, 0);


            ta.recycle();
        }

        // Without a bitmap the image takes no room, so measuring and the text's left offset ignore
        // any image_width or image_height attribute.
        if (image == null) {
            image_width = 0;
            image_height = 0;
        }

        paint = new Paint();
        mTextBound = new Rect();
        paint.setTextSize(contentSize);
        // Measured here so that onMeasure has text bounds even if setText is never called.
        paint.getTextBounds(content, 0, content.length(), mTextBound);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);

        //创建渐变区域，LinearGradient是实现线性渐变的重要类
        Shader mShader = new LinearGradient(0, height / 2, width, height / 2, startColor, endColor, Shader.TileMode.CLAMP);

        paint.setShader(mShader);
        // A zero stroke color, the default, keeps the shape filled. Any other value draws a 1dp
        // outline in that color instead, so the gradient shader is dropped for it.
        if (strokeColor != 0) {
            paint.setShader(null);
            paint.setStrokeJoin(Paint.Join.ROUND); // 设置连接处为圆角
            paint.setStyle(Paint.Style.STROKE); // 设置空心
            paint.setColor(strokeColor);
            paint.setStrokeWidth(Utils.dip2px(context,1));// 设置画笔宽度
        }


        // When all corners are zero, a single uniform radius is used instead of the per-corner
        // path.
        if (left_bottom_radius == 0 && left_top_radius == 0 && right_bottom_radius == 0
                && right_top_radius == 0) {
            // The 2.5px inset keeps a 1dp stroke, which straddles the edge, inside the view
            // bounds.
            RectF rect = new RectF(2.5f, 2.5f, width - 2.5f, height - 2.5f);//矩形区域
            canvas.drawRoundRect(rect, radius, radius, paint);  //（矩形区域，圆角横坐标，圆角纵坐标，画笔）
        } else {

            // Each corner is a quadratic curve through the view's corner point; a zero radius puts
            // the curve's start and end on that point, leaving a square corner. For example,
            // left_top_radius 20 with the rest 0 rounds only the top-left.
            Path path = new Path();

            //左上 ，右上，右下，左下，左上
            path.moveTo(left_top_radius, 0);
            path.lineTo(width - right_top_radius, 0);
            path.quadTo(width, 0, width, right_top_radius);

            path.lineTo(width, height - right_bottom_radius);
            path.quadTo(width, height, width - right_bottom_radius, height);

            path.lineTo(left_bottom_radius, height);
            path.quadTo(0, height, 0, height - left_bottom_radius);

            path.lineTo(0, left_top_radius);
            path.quadTo(0, 0, left_top_radius, 0);

            // 裁剪画布
            canvas.clipPath(path);

            // 绘制路径
            canvas.drawPath(path, paint);


        }

        if (image != null) {
            RectF rectF = new RectF();

            // Vertically centred at the left padding and scaled to image_width by image_height;
            // with height 100 and image_height 24 the bitmap spans y 38 to 62.
            rectF.set(getPaddingLeft(), height / 2 - image_height / 2, getPaddingLeft() + image_width, height / 2 + image_height / 2);

            canvas.drawBitmap(image, null, rectF, paint);
        }

        // Resetting style and shader matters after stroke mode, or the text would be drawn as an
        // outline or in the gradient instead of solid contentColor.
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        //对绘制内容初步处理
        //2、绘制文本
        paint.setColor(contentColor);
        paint.setTextSize(contentSize);
        //设置字体加粗
        paint.setFakeBoldText(true);


        if (content_gravity == 0) {
            paint.setTextAlign(Paint.Align.LEFT);
            //在行中垂直居中
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centres the font's top-to-bottom box: with height 100, top -30 and bottom 8,
            // (100-8-30)/2 = 31, minus -30 gives baseline 61, so the box spans 31 to 69.
            int baseline = (height - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            // The text starts after the padding, the image and the extra margin.
            canvas.drawText(content, contentMarginLeft + image_width + getPaddingLeft(), baseline, paint);

        } else {
            paint.setTextAlign(Paint.Align.CENTER);

            //绘制文本居中
            //在中间
            int baseY = (int) (canvas.getHeight() / 2 - (paint.descent() + paint.ascent()) / 2);
            canvas.drawText(content, canvas.getWidth() / 2, baseY, paint);
        }
    }

    public void setContentMarginLeft(int contentMarginLeft) {
        this.contentMarginLeft = contentMarginLeft;
    }

    /**
     * @param msg 要显示的文本
     */
    public void setText(String msg) {
        // Null or empty input is ignored and the previous text stays.
        if (!TextUtils.isEmpty(msg)) {
            content = msg;

            paint.getTextBounds(content, 0, content.length(), mTextBound);

            // requestLayout lets a wrap_content view resize to the new text bounds.
            requestLayout();
            invalidate();
        }
    }

    /**
     * Sizes are taken as pixels; no redraw or layout is requested, so the new image appears on the
     * next draw.
     */
    public void setImage(int res_image, int width, int height) {
        image = BitmapFactory.decodeResource(context.getResources(), res_image);
        image_width = width;
        image_height = height;
    }

    public String getText() {
        return content;
    }

    /**
     * Equal start and end colours give a solid fill.
     */
    public void setBgColor(int color) {
        startColor = color;
        endColor = color;

        invalidate();
    }

    /**
     * Neither this nor setEndColor or setContentColor invalidates; the change shows when the view
     * is next drawn.
     */
    public void setStartColor(int color) {
        startColor = color;
    }

    public void setEndColor(int color) {
        endColor = color;
    }


    public void setContentColor(int color) {
        contentColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /**
         * 设置宽度
         */
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY)// match_parent , accurate
        {
            width = specSize;
        } else {
            // 由图片决定的宽
            int desireByImg = image_width;
            // 由字体决定的宽
            int desireByTitle = mTextBound.width();

            // For UNSPECIFIED the width field keeps its previous value, 0 on the first pass.
            if (specMode == MeasureSpec.AT_MOST)// wrap_content
            {
                // Image plus text side by side plus paddings and margin, not clamped to specSize:
                // image 24, text 80, paddings 10+10 and margin 8 give 132.
                width = desireByImg + desireByTitle + getPaddingLeft() + getPaddingRight() + contentMarginLeft;
            }
        }


        /**
         * 设置高度
         */

        specMode = MeasureSpec.getMode(heightMeasureSpec);
        specSize = MeasureSpec.getSize(heightMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY)// match_parent , accurate
        {
            height = specSize;
        } else {
            // Image height and text height are summed: paddings 10+10, image 24 and text 16 give
            // 60.
            int desire = getPaddingTop() + getPaddingBottom()
                    + image_height + mTextBound.height();

            if (specMode == MeasureSpec.AT_MOST)// wrap_content
            {
                // Clamped to the parent's limit, unlike the wrap_content width.
                height = Math.min(desire, specSize);
            }
        }

        setMeasuredDimension(width, height);
    }
}
