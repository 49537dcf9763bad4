/*
 * Holds one string, catalogIdCount, taken from the constructor as a single value with no parsing
 * or checks.
 */
package cn.melnetra.android.common.post.teacher;

import android.content.Context;

import cn.melnetra.android.common.Api.BasePostBody;

public class GetOralCalculationPostBody extends BasePostBody {
    public GetOralCalculationPostBody(Context context, String catalogIdCount){
        super(context);
        this.catalogIdCount = catalogIdCount;
    }
    private String catalogIdCount;
}
