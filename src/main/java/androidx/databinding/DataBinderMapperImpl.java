package androidx.databinding;

/**
 * The app's merged mapper: the app module's mapper and, through it, every module it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new qcxsk.buhe.xvfd.DataBinderMapperImpl());
  }
}
