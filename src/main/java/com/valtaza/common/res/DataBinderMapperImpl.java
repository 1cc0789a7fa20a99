package com.valtaza.common.res;

import androidx.databinding.MergedDataBinderMapper;

/**
 * Mapper of the shared resource module, which has no binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
