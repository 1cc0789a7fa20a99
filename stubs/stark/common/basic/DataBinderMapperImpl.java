/* Stand-in for the maker's framework module mapper: none of its layouts are used. */
package stark.common.basic;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
