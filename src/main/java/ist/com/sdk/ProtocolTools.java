/*
 * Builds request packets and parses response packets for several transmitter families. Each method
 * picks a routine by comparing deviceType.geteGattMessage() with EGattMessage constants and hands
 * all byte work to static ProtocolToolsHolder methods. Most dispatchers give CT3 its own routine
 * and send CT2_5, CT3_NORVEFEN, CT3_PLUS, CT3_ULTRASONIC, CT4 and often CT5 to a CT2_5 routine; a
 * null type reaches an unsuffixed default routine or a fixed fallback such as null, false, 0 or
 * -1. The short overloads at the top mostly pass null for the device and so take that default
 * path. ProtocolTools keeps no instance state, so calls share nothing and no call order is
 * enforced here. The nested Glucose and GlucoseByTransmitter classes decode bytes themselves,
 * while Verify only carries values.
 */
package ist.com.sdk;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取数据并创建用指令
 */
public class ProtocolTools {
  public static final int SUCCESS = 0x00;
  public static final int FAIL = 0xFF;
  /**
   * The reason codes 1, 2 and 3 differ from SUCCESS (0) and FAIL (255), so all five values can
   * share one int result without clashing.
   */
  public static final int CHECK_FAIL_POWER = 1;           // 电量不足
  public static final int CHECK_FAIL_TEMPERATURE = 2;     // 温度不满足
  public static final int CHECK_FAIL_IW = 3;     // 对应的电流值不满足
  
  /**
   * 初始化默认设备的校验请求数据
   *
   * @return 校验请求数据
   */
  public byte[] check_request() {
    // Passing null skips every family test in check_request(EDevice) and returns
    // ProtocolToolsHolder.checkRequest(), the packet for the default device.
    return check_request(null);
  }
  
  /**
   * @param data 判断数据
   * @return 校验回复码
   */
  public int check_response(byte[] data) {
    // With a null type, check_response(byte[], EDevice) goes straight to
    // ProtocolToolsHolder.checkResponse(data).
    return check_response(data, null);
  }
  
  /**
   * @param data 判断数据
   * @return 葡萄糖值
   */
  public Glucose getGlucose(byte[] data) {
    // A null type selects ProtocolToolsHolder.getGlucose(data); the CT3 and CT2_5 parsers are
    // reached only when a device is given to the two-argument form.
    return getGlucose(data, null);
  }
  
  /**
   * 获取设备上的葡萄糖值列表
   *
   * @param data 判断数据
   * @return List<Glucose>
   */
  public List<Glucose> getGlucose_series(byte[] data, EDevice deviceType) {
    // Fixes isCurrent to false, so any non-null device is parsed by
    // pullResponseFromTransmitter_CT2_5 and a null device yields null rather than a list.
    return getGlucose_series(data, deviceType, false);
  }
  
  /**
   * 获取发射器产生的当前葡萄糖值数据包
   *
   * @param glucoseID 从设备取得的命令ID
   * @return byte[]
   */
  public byte[] glucoseByTransmitter_request(int glucoseID) {
    // A null type makes the two-argument version build
    // ProtocolToolsHolder.getGlucoseByTransmitterRequest(glucoseID), the same builder that CT5
    // falls through to.
    return glucoseByTransmitter_request(glucoseID, null);
  }
  
  public byte[] handshake_request(String ACIIID) {
    // The two-argument version returns null for any non-null device, so a handshake packet comes
    // only from this overload or an explicit null device.
    return handshake_request(ACIIID, null);
  }
  
  public boolean handshake_response(byte[] data) {
    // Likewise the reply is parsed only for a null device; any non-null device makes the
    // two-argument version return false without reading data.
    return handshake_response(data, null);
  }
  
  /**
   * @return byte[]
   */
  public byte[] init_request() {
    return init_request(null);
  }
  
  public boolean init_response(byte[] data) {
    return init_response(data, null);
  }
  
  public byte[] inputBGMG_request(int inputNumber) {
    return inputBGMG_request(inputNumber, null);
  }
  
  public boolean inputBGMG_response(byte[] data) {
    return inputBGMG_response(data, null);
  }
  
  public byte[] inputKAndR_request(float k, float r) {
    // Passing null skips every branch of inputKAndR_request(float, float, EDevice), whose final
    // statement returns null, so this overload yields null for any k and r.
    return inputKAndR_request(k, r, null);
  }
  
  public byte[] lowPower_request() {
    return lowPower_request(null);
  }
  
  public boolean lowPower_response(byte[] data) {
    return lowPower_response(data, null);
  }
  
  /**
   * 获取指定index的数值请求
   *
   * @param require 指定index的数值
   * @return byte[]
   */
  public byte[] pullGlucose_request(int require) {
    // A null type uses the default ProtocolToolsHolder.pullGlucoseRequest(require), the same
    // builder that CT5 and unlisted families fall through to.
    return pullGlucose_request(require, null);
  }
  
  public byte[] pullGlucose_series_request(int require, int enable, EDevice deviceType) {
    // Reorders the arguments for the four-argument form, with deviceType moving ahead of enable,
    // and fixes fromTransmitter to false, so enable alone chooses between the one- and
    // two-argument CT2_5 series builders.
    return pullGlucose_series_request(require, deviceType, enable, false);
  }
  
  public byte[] setDate_request() {
    return setDate_request(null);
  }
  
  public boolean setDate_response(byte[] data) {
    return setDate_response(data, null);
  }
  
  public byte[] transmitterVersion_request() {
    return transmitterVersion_request(null);
  }
  
  public TransmitterVersion transmitterVersion_response(byte[] data) {
    return transmitterVersion_response(data, null);
  }
  
  public byte[] unBind_request() {
    // A null type selects ProtocolToolsHolder.unBindRequest(), which CT5 also reaches through
    // unBind_request(EDevice).
    return unBind_request(null);
  }
  
  public boolean unBind_response(byte[] data) {
    return unBind_response(data, null);
  }
  
  /**
   * 初始化指定设备的校验请求数据
   *
   * @param deviceType 设备类型
   * @return 校验请求数据
   */
  public byte[] check_request(EDevice deviceType) {
    // CT3 gets its own check packet, while CT2_5 and every later family listed, CT5 included,
    // share the CT2_5 packet. A null device, or a non-null one whose message matches none of these
    // constants, falls through to the default checkRequest().
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.checkRequest_CT3();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.checkRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.checkRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.checkRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.checkRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.checkRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.checkRequest_CT2_5();
      }
    }
    return ProtocolToolsHolder.checkRequest();
  }
  
  /**
   * 解析指定设备的校验回调数据
   *
   * @param data       判断数据
   * @param deviceType 设备类型
   * @return 校验回复码
   */
  public int check_response(byte[] data, EDevice deviceType) {
    // This table differs from the request side: CT3_NORVEFEN, CT3_PLUS, CT3_ULTRASONIC and CT4
    // send the CT2_5 request but parse with checkResponse_CT3_A, and CT5 has its own parser.
    // Adding a family means updating both methods so request and reply stay paired.
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.checkResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.checkResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.checkResponse_CT3_A(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.checkResponse_CT3_A(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.checkResponse_CT3_A(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.checkResponse_CT3_A(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.checkResponse_CT5(data);
      }
    }
    return ProtocolToolsHolder.checkResponse(data);
  }
  
  /**
   * 获取指定设备上的葡萄糖数据
   *
   * @param data       判断数据
   * @param deviceType 设备类型
   * @return 葡萄糖值
   */
  public Glucose getGlucose(byte[] data, EDevice deviceType) {
    // CT3 uses getGlucose_CT3 and the CT2_5-style families share getGlucose_CT2_5; both receive
    // deviceType as well as data. CT5 returns null here, and this class parses CT5 readings with
    // getCurrentGlucoseCT5 and its series and voltage variants. Null or unlisted types use
    // getGlucose(data).
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.getGlucose_CT3(data, deviceType);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.getGlucose_CT2_5(data, deviceType);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.getGlucose_CT2_5(data, deviceType);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.getGlucose_CT2_5(data, deviceType);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.getGlucose_CT2_5(data, deviceType);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.getGlucose_CT2_5(data, deviceType);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return null;
      }
    }
    return ProtocolToolsHolder.getGlucose(data);
  }
  
  /**
   * 从byte[]解析葡萄糖值列表
   *
   * @param data       判断数据
   * @param deviceType 设备类型
   * @return List<Glucose>
   */
  public List<Glucose> getGlucose_series(byte[] data, EDevice deviceType, boolean isCurrent) {
    // The family is not consulted when isCurrent is false: every non-null type, CT3 and CT5
    // included, goes to pullResponseFromTransmitter_CT2_5. When isCurrent is true,
    // getCurrentGlucose_series returns readings only for the CT2_5-style families, so CT3, CT5 and
    // other types end with null. A null device always yields null.
    if (deviceType != null) {
      if (!isCurrent) {
        return ProtocolToolsHolder.pullResponseFromTransmitter_CT2_5(data);
      }
      List<CurrentGlucose> currentGlucoseList = getCurrentGlucose_series(data, deviceType);
      // On this path an empty list from the current parser also ends in null rather than an empty
      // list.
      if (currentGlucoseList != null && currentGlucoseList.size() > 0) {
        ArrayList<Glucose> glucoseList = new ArrayList<>();
        for (CurrentGlucose cg : currentGlucoseList) {
          // CurrentGlucose supplies no date here, so year through minute are passed as 0; this
          // constructor does not set electric, which stays 0, and the Glucose keeps whatever array
          // getBytes() returns.
          glucoseList.add(new Glucose(cg.getBytes(), cg.getGlucoseId(), 0, 0, 0, 0, 0, cg.getIw(), cg.getIb(), cg.getT()));
        }
        return glucoseList;
      }
    }
    return null;
  }
  
  /**
   * Only CT3 gets a device-specific request. CT2_5, CT3_NORVEFEN, CT3_PLUS, CT3_ULTRASONIC and CT4
   * return null, while CT5 is not listed and falls through, like a null device, to the default
   * getGlucoseByTransmitterRequest.
   */
  public byte[] glucoseByTransmitter_request(int glucoseID, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.getGlucoseByTransmitterRequest_CT3(glucoseID);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return null;
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return null;
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return null;
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return null;
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return null;
      }
    }
    return ProtocolToolsHolder.getGlucoseByTransmitterRequest(glucoseID);
  }
  
  /**
   * Any non-null device returns null without building a packet; only a null device reaches
   * handshakeRequest with ACIIID.
   */
  public byte[] handshake_request(String ACIIID, EDevice deviceType) {
    if (deviceType != null) {
      return null;
    }
    return ProtocolToolsHolder.handshakeRequest(ACIIID);
  }
  
  /**
   * Any non-null device returns false without looking at data; only a null device is parsed by
   * handshakeResponse.
   */
  public boolean handshake_response(byte[] data, EDevice deviceType) {
    if (deviceType != null) {
      return false;
    }
    return ProtocolToolsHolder.handshakeResponse(data);
  }
  
  /**
   * 初始化指定设备的初始化请求数据
   *
   * @param deviceType 设备类型
   * @return 初始化请求数据
   */
  public byte[] init_request(EDevice deviceType) {
    // CT3 has its own init packet and all other listed families, CT5 included, share the CT2_5
    // packet; null or unlisted types use initRequest().
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.initRequest_CT3();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.initRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.initRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.initRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.initRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.initRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.initRequest_CT2_5();
      }
    }
    return ProtocolToolsHolder.initRequest();
  }
  
  /**
   * 解析指定设备的初始化回调数据
   *
   * @param data       判断数据
   * @param deviceType 设备类型
   * @return 是否成功
   */
  public boolean init_response(byte[] data, EDevice deviceType) {
    // Mirrors init_request family for family, so the reply is always parsed by the routine paired
    // with the packet built for the same type.
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.initResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.initResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.initResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.initResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.initResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.initResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.initResponse_CT2_5(data);
      }
    }
    return ProtocolToolsHolder.initResponse(data);
  }
  
  /**
   * CT3 has its own BG input packet and CT2_5 through CT4 share the CT2_5 builder; inputNumber is
   * passed unchanged to whichever builder is chosen.
   */
  public byte[] inputBGMG_request(int inputNumber, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.inputBGMGRequest_CT3(inputNumber);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.inputBGMGRequest_CT2_5(inputNumber);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.inputBGMGRequest_CT2_5(inputNumber);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.inputBGMGRequest_CT2_5(inputNumber);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.inputBGMGRequest_CT2_5(inputNumber);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.inputBGMGRequest_CT2_5(inputNumber);
      }
    }
    // CT5 is not listed, so it falls through to the default builder.
    return ProtocolToolsHolder.inputBGMGRequest(inputNumber);
  }
  
  /**
   * CT5 is absent here as in inputBGMG_request, so both directions of this exchange use the
   * default routines for CT5.
   */
  public boolean inputBGMG_response(byte[] data, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.inputBGMGResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.inputBGMGResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.inputBGMGResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.inputBGMGResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.inputBGMGResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.inputBGMGResponse_CT2_5(data);
      }
    }
    return ProtocolToolsHolder.inputBGMGResponse(data);
  }
  
  /**
   * This dispatcher has no default builder: a null device, CT5 or any unlisted type returns null.
   * In this class the CT5 method that takes k and r is setParameters_request.
   */
  public byte[] inputKAndR_request(float k, float r, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.inputKAndR_CT3(k, r);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.inputKAndR_CT2_5(k, r);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.inputKAndR_CT2_5(k, r);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.inputKAndR_CT2_5(k, r);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.inputKAndR_CT2_5(k, r);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.inputKAndR_CT2_5(k, r);
      }
    }
    return null;
  }
  
  /**
   * CT3 has its own low-power packet and every other listed family, CT5 included, shares
   * lowPowerRequest_CT2_5; null or unlisted types use lowPowerRequest().
   */
  public byte[] lowPower_request(EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.lowPowerRequest_CT3();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.lowPowerRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.lowPowerRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.lowPowerRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.lowPowerRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.lowPowerRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.lowPowerRequest_CT2_5();
      }
    }
    return ProtocolToolsHolder.lowPowerRequest();
  }
  
  /**
   * Every listed family, CT2_5 and CT5 included, parses with lowPowerResponse_CT3, even though the
   * request side builds with lowPowerRequest_CT2_5 for all families but CT3; null or unlisted
   * types use lowPowerResponse.
   */
  public boolean lowPower_response(byte[] data, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.lowPowerResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.lowPowerResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.lowPowerResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.lowPowerResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.lowPowerResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.lowPowerResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.lowPowerResponse_CT3(data);
      }
    }
    return ProtocolToolsHolder.lowPowerResponse(data);
  }
  
  /**
   * 获取指定deviceType设备中指定index的数值请求
   *
   * @param require    指定index的数值
   * @param deviceType 设备类型
   * @return byte[]
   */
  public byte[] pullGlucose_request(int require, EDevice deviceType) {
    // CT3 and the CT2_5-style families have specific builders; CT5 is not listed and shares the
    // default pullGlucoseRequest with a null device.
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.pullGlucoseRequest_CT3(require);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.pullGlucoseRequest_CT2_5(require);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.pullGlucoseRequest_CT2_5(require);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.pullGlucoseRequest_CT2_5(require);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.pullGlucoseRequest_CT2_5(require);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.pullGlucoseRequest_CT2_5(require);
      }
    }
    return ProtocolToolsHolder.pullGlucoseRequest(require);
  }
  
  /**
   * Builds a request for a run of readings; CT3, null and unlisted types return null. For the
   * CT2_5-style families fromTransmitter wins over enable, then enable == 0 picks the one-argument
   * builder and any other enable the two-argument one. CT5 passes both require and enable and
   * ignores fromTransmitter. Example: CT4 with require 5, enable 0 and fromTransmitter false calls
   * pullGlucoseRequest_series_CT2_5(5).
   */
  public byte[] pullGlucose_series_request(int require, EDevice deviceType, int enable, boolean fromTransmitter) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT2_5 || deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN
          || deviceType.geteGattMessage() == EGattMessage.CT3_PLUS || deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC
          || deviceType.geteGattMessage() == EGattMessage.CT4) {
        if (fromTransmitter) {
          return ProtocolToolsHolder.pullGlucoseRequest_series_CT2_5_transmitter(require);
        } else if (enable == 0) {
          return ProtocolToolsHolder.pullGlucoseRequest_series_CT2_5(require);
        } else {
          return ProtocolToolsHolder.pullGlucoseRequest_series_CT2_5(require, enable);
        }
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.pullGlucoseRequest_series_CT5(require, enable);
      }
    }
    return null;
  }
  
  /**
   * 创建指定设备的同步时间请求数据
   *
   * @param deviceType 设备类型
   * @return 同步时间请求数据
   */
  public byte[] setDate_request(EDevice deviceType) {
    // CT3 has its own date packet and all other listed families, CT5 included, share
    // setDateRequest_CT2_5; null or unlisted types use setDateRequest().
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.setDateRequest_CT3();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.setDateRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.setDateRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.setDateRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.setDateRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.setDateRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.setDateRequest_CT2_5();
      }
    }
    return ProtocolToolsHolder.setDateRequest();
  }
  
  /**
   * 解析指定设备的同步时间回调数据
   *
   * @param data       判断数据
   * @param deviceType 设备类型
   * @return 是否成功
   */
  public boolean setDate_response(byte[] data, EDevice deviceType) {
    // Uses the same family table as setDate_request, so each type's reply goes to the parser
    // paired with its request.
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.setDateResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.setDateResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.setDateResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.setDateResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.setDateResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.setDateResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.setDateResponse_CT2_5(data);
      }
    }
    return ProtocolToolsHolder.setDateResponse(data);
  }
  
  /**
   * CT3 has its own version request and every other listed family, CT5 included, shares
   * getTransmitterVersionRequest_CT2_5.
   */
  public byte[] transmitterVersion_request(EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.getTransmitterVersionRequest_CT3();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.getTransmitterVersionRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.getTransmitterVersionRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.getTransmitterVersionRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.getTransmitterVersionRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.getTransmitterVersionRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.getTransmitterVersionRequest_CT2_5();
      }
    }
    return ProtocolToolsHolder.getTransmitterVersionRequest();
  }
  
  /**
   * CT5 sends the CT2_5 version request but parses the reply with its own
   * getTransmitterVersionResponse_CT5; the other families match their request builders.
   */
  public TransmitterVersion transmitterVersion_response(byte[] data, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.getTransmitterVersionResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.getTransmitterVersionResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.getTransmitterVersionResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.getTransmitterVersionResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.getTransmitterVersionResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.getTransmitterVersionResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.getTransmitterVersionResponse_CT5(data);
      }
    }
    return ProtocolToolsHolder.getTransmitterVersionResponse(data);
  }
  
  /**
   * 初始化指定设备的解绑请求数据
   *
   * @param deviceType 设备类型
   * @return byte[]
   */
  public byte[] unBind_request(EDevice deviceType) {
    // CT5 is not listed, so here it gets the default unBindRequest() like a null device; the
    // CT5-specific packet comes from the overload that also takes an ssn.
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.unBindRequest_CT3();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.unBindRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.unBindRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.unBindRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.unBindRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.unBindRequest_CT2_5();
      }
    }
    return ProtocolToolsHolder.unBindRequest();
  }
  
  /**
   * 解析指定设备的解绑回调数据
   *
   * @param data       判断数据
   * @param deviceType 设备类型
   * @return 是否成功
   */
  public boolean unBind_response(byte[] data, EDevice deviceType) {
    // The reply side does list CT5 and parses it with unBindResponse_CT2_5; null or unlisted types
    // use unBindResponse.
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.unBindResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.unBindResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.unBindResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.unBindResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.unBindResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.unBindResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.unBindResponse_CT2_5(data);
      }
    }
    return ProtocolToolsHolder.unBindResponse(data);
  }
  
  /**
   * Only CT5 builds a packet from ssn; every other type and null return null.
   */
  public byte[] unBind_request(String ssn, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.unBindRequest_CT5(ssn);
      }
    }
    return null;
  }
  
  /**
   * 初始化指定设备的获取名称数据
   *
   * @param deviceType 设备类型
   * @return byte[]
   */
  public static byte[] getDeviceName_request(EDevice deviceType) {
    // Static and without a null check, so deviceType must be non-null or geteGattMessage throws
    // NullPointerException. Only CT5 gets the fixed four-byte packet and other families get null.
    // A new array is created on every call, so the caller may change it freely.
    if (deviceType.geteGattMessage() == EGattMessage.CT5) {
      return new byte[]{(byte) 0x3b, (byte) 0x55, (byte) 0xaa, (byte) 0x3a,};
    }
    return null;
  }
  
  /**
   * 解析获取名称回调
   *
   * @param data       判断数据
   * @param deviceType 设备类型
   * @return String
   */
  public static String getDeviceName_response(byte[] data, EDevice deviceType) {
    // Same precondition as the request: a null deviceType throws NullPointerException. Non-CT5
    // types return null without reading data.
    if (deviceType.geteGattMessage() == EGattMessage.CT5) {
      return ProtocolToolsHolder.getDeviceName_response(data);
    }
    return null;
  }
  
  /**
   * 获取校验ID请求
   *
   * @param ssn_array  SSN数组
   * @param deviceType 设备类型
   * @return byte[]
   */
  public byte[] checkID_request(int[] ssn_array, EDevice deviceType) {
    // Passes the fixed byte 0x31 to checkIDRequest_CT5 together with ssn_array; only CT5 gets a
    // packet and all other types, or null, get null.
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.checkIDRequest_CT5(ssn_array, (byte) 0x31);
      }
    }
    return null;
  }
  
  /**
   * 获取校验ID回调
   *
   * @param data       判断数据
   * @param deviceType 设备类型
   * @return 校验是否通过
   */
  public boolean checkID_response(byte[] data, EDevice deviceType) {
    // deviceType is dereferenced directly, so a null type throws NullPointerException; non-CT5
    // types return false without reading data.
    if (deviceType.geteGattMessage() == EGattMessage.CT5) {
      return ProtocolToolsHolder.checkIDResponse_CT5(data);
    }
    return false;
  }
  
  /**
   * Passes the fixed byte 0x41 with kCipher to getCipher_CT5; only CT5 gets a packet and all other
   * types return null.
   */
  public byte[] checkKCipher(String kCipher, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.getCipher_CT5(kCipher, (byte) 0x41);
      }
    }
    return null;
  }
  
  /**
   * Temperature-aware form of check_response. CT3, the CT3_A group and CT5 pass temperature to
   * their _2 parsers, CT2_5 uses the same parser as check_response and ignores temperature, and
   * null or unlisted types fall back to checkResponse without it.
   */
  public int check_response2(byte[] data, EDevice deviceType, float temperature) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.checkResponse_CT3_2(data, temperature);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.checkResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.checkResponse_CT3_A_2(data, temperature);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.checkResponse_CT3_A_2(data, temperature);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.checkResponse_CT3_A_2(data, temperature);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.checkResponse_CT3_A_2(data, temperature);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.checkResponse_CT5_2(data, temperature);
      }
    }
    return ProtocolToolsHolder.checkResponse(data);
  }
  
  /**
   * CT3 has its own test parser; every other listed family, CT5 included, shares
   * checkResponseForTest_CT2_5, and null or unlisted types use checkResponseForTest.
   */
  public int check_response_test(byte[] data, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.checkResponseForTest_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.checkResponseForTest_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.checkResponseForTest_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.checkResponseForTest_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.checkResponseForTest_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.checkResponseForTest_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.checkResponseForTest_CT2_5(data);
      }
    }
    return ProtocolToolsHolder.checkResponseForTest(data);
  }
  
  /**
   * Only CT5 parses; t8m goes unchanged to getGlucoseByTransmitter_CT5 and other types return
   * null.
   */
  public CurrentGlucose getCurrentGlucoseCT5(byte[] data, EDevice deviceType, int t8m) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.getGlucoseByTransmitter_CT5(data, t8m);
      }
    }
    return null;
  }
  
  /**
   * Same shape as getCurrentGlucoseCT5, but voltageRate is handed to the voltage parser instead of
   * t8m.
   */
  public CurrentGlucose getCurrentGlucoseCT5ByVoltage(byte[] data, EDevice deviceType, int voltageRate) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.getGlucoseByTransmitter_CT5_voltage(data, voltageRate);
      }
    }
    return null;
  }
  
  /**
   * Only the CT2_5-style families parse here; CT3, CT5 and null return null. getGlucose_series
   * relies on this set when isCurrent is true.
   */
  public List<CurrentGlucose> getCurrentGlucose_series(byte[] data, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT2_5 || deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN
          || deviceType.geteGattMessage() == EGattMessage.CT3_PLUS || deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC
          || deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.pullGlucoseResponseFromTransmitter_CT2_5(data);
      }
    }
    return null;
  }
  
  /**
   * CT5 only; voltageIndex is passed to pullResponseFromTransmitter_CT5 and other types return
   * null.
   */
  public List<CurrentGlucose> getCurrentGlucose_series_CT5(byte[] data, int voltageIndex, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.pullResponseFromTransmitter_CT5(data, voltageIndex);
      }
    }
    return null;
  }
  
  /**
   * CT5 only; voltage is passed to the voltage series parser and other types return null.
   */
  public List<CurrentGlucose> getCurrentGlucose_series_CT5ByVoltage(byte[] data, int voltage, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.pullResponseFromTransmitter_CT5_voltage(data, voltage);
      }
    }
    return null;
  }
  
  /**
   * Only CT5 builds a date query; its reply is parsed by setDate_response2, which calls
   * getDateResponse_CT5.
   */
  public byte[] getDate_request(EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.getDateRequest_CT5();
      }
    }
    return null;
  }
  
  /**
   * No device dispatch: the parser is fixed, so the caller must pass a reply in the layout
   * getGlucoseByTransmitter expects.
   */
  public GlucoseByTransmitter getGlucoseByTransmitter(byte[] data) {
    return ProtocolToolsHolder.getGlucoseByTransmitter(data);
  }
  
  /**
   * No device dispatch: the CT3 parser is used whatever device produced data.
   */
  public CurrentGlucose getGlucoseByTransmitter_CT3(byte[] data) {
    return ProtocolToolsHolder.getGlucoseByTransmitter_CT3(data);
  }
  
  /**
   * CT5, null and unlisted types return true without reading data, so true is a parsed result only
   * for CT3 and the CT2_5-style families.
   */
  public boolean inputKAndR_response(byte[] data, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.inputKAndRResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.inputKAndRResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.inputKAndRResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.inputKAndRResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.inputKAndRResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.inputKAndRResponse_CT2_5(data);
      }
    }
    return true;
  }
  
  /**
   * Only CT3_PLUS gets a magnetic request; every other type and null return null.
   */
  public byte[] magnetic_request(EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.magneticRequest();
      }
    }
    return null;
  }
  
  /**
   * Only CT3_PLUS replies are parsed; other types return false without reading data.
   */
  public boolean magnetic_response(byte[] data, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.magneticResponse(data);
      }
    }
    return false;
  }
  
  /**
   * voltage is passed unchanged to the single modifyVoltageRequest builder shared by all four
   * supported families.
   */
  public byte[] modifyVoltage_request(EDevice deviceType, int voltage) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.modifyVoltageRequest(voltage);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.modifyVoltageRequest(voltage);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.modifyVoltageRequest(voltage);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.modifyVoltageRequest(voltage);
      }
    }
    // Only CT3_NORVEFEN, CT3_PLUS, CT3_ULTRASONIC and CT4 build this request. The other types and
    // null return null.
    return null;
  }
  
  /**
   * Returns 0 for null and unsupported types, so a 0 result can also mean the type was not
   * handled.
   */
  public int modifyVoltage_response(byte[] data, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.modifyVoltageResponse(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.modifyVoltageResponse(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.modifyVoltageResponse(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.modifyVoltageResponse(data);
      }
    }
    return 0;
  }
  
  /**
   * CT5 only; the acknowledgement packet takes no input, and other types return null.
   */
  public byte[] push_response_notification(EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.pushResponseNotification_CT5();
      }
    }
    return null;
  }
  
  /**
   * Returns the raw characters from querySSNResponse_CT5 as a String, while querySSN_response
   * decodes the same characters; checkCode is passed through unchanged. String.copyValueOf throws
   * NullPointerException if given a null array.
   */
  public String querySSN_original_response(byte[] data, int checkCode, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        char[] result = ProtocolToolsHolder.querySSNResponse_CT5(data, checkCode);
        return String.copyValueOf(result);
      }
    }
    return null;
  }
  
  /**
   * 获取查询SSN请求的方法
   *
   * @param deviceType 设备类型
   * @return byte[]
   */
  public byte[] querySSN_request(EDevice deviceType) {
    // CT5 only; other types and null return null.
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.querySSNRequest_CT5();
      }
    }
    return null;
  }
  
  /**
   * 从返回中解算SSN的接口
   *
   * @param data       判断数据
   * @param checkID    校验ID
   * @param deviceType 设备类型
   * @return KRDecodeData
   */
  public KRDecodeData querySSN_response(byte[] data, int checkID, EDevice deviceType) {
    // Non-CT5 types return null before any parsing; for CT5 the characters from
    // querySSNResponse_CT5 go to the AlgorithmTools singleton's decodeCT, which supplies the
    // KRDecodeData.
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        char[] result = ProtocolToolsHolder.querySSNResponse_CT5(data, checkID);
        return AlgorithmTools.getInstance().decodeCT(result);
      }
    }
    return null;
  }
  
  /**
   * 初始化指定设备的请求复位数据
   *
   * @param deviceType 设备类型
   * @return 复位请求数据
   */
  public byte[] reset_request(EDevice deviceType) {
    // There is no default reset packet: null and unlisted types return null. CT3 has its own
    // packet and all other listed families, CT5 included, share the CT2_5 one.
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.resetRequest_CT3();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.resetRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.resetRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.resetRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.resetRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.resetRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.resetRequest_CT2_5();
      }
    }
    return null;
  }
  
  /**
   * 解析指定设备的复位回调数据
   *
   * @param data       判断数据
   * @param deviceType 设备类型
   * @return 是否成功
   */
  public boolean reset_response(byte[] data, EDevice deviceType) {
    // Same family table as reset_request; null and unlisted types return false without reading
    // data.
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.resetResponse_CT3(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.resetResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.resetResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.resetResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.resetResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.resetResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.resetResponse_CT2_5(data);
      }
    }
    return false;
  }
  
  /**
   * Same table as reset_response but returns a TransmitterReset; the declared throws Exception
   * makes callers handle or declare it, and null or unlisted types return null.
   */
  public TransmitterReset reset_response2(byte[] data, EDevice deviceType) throws Exception {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT3) {
        return ProtocolToolsHolder.resetResponse_CT3_2(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.resetResponse_CT2_5_2(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.resetResponse_CT2_5_2(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.resetResponse_CT2_5_2(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.resetResponse_CT2_5_2(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.resetResponse_CT2_5_2(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.resetResponse_CT2_5_2(data);
      }
    }
    return null;
  }
  
  /**
   * Parses the CT5 reply with getDateResponse_CT5, the counterpart of getDate_request; other types
   * return null.
   */
  public TransmitterDate setDate_response2(byte[] data, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.getDateResponse_CT5(data);
      }
    }
    return null;
  }
  
  /**
   * CT5 only; the newID and id07 arrays go to setIDRequest_CT5 as given.
   */
  public byte[] setID_request(EDevice deviceType, int[] newID, int[] id07) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.setIDRequest_CT5(newID, id07);
      }
    }
    return null;
  }
  
  /**
   * -1 marks a null or non-CT5 type; for CT5 the newID array is passed to the parser together with
   * the reply.
   */
  public int setID_response(byte[] data, int[] newID, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.setIDResponse_CT5(data, newID);
      }
    }
    return -1;
  }
  
  /**
   * CT5 only: k, r, age and name go into one request built by setParametersRequest_CT5.
   */
  public byte[] setParameters_request(float k, float r, int age, String name, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.setParametersRequest_CT5(k, r, age, name);
      }
    }
    return null;
  }
  
  /**
   * CT5 only; bus is handed to setParametersResponse_CT5 with the reply and other types return
   * null.
   */
  public TransmitterSetupInformation setParameters_response(byte[] data, int bus, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT5) {
        return ProtocolToolsHolder.setParametersResponse_CT5(data, bus);
      }
    }
    return null;
  }
  
  /**
   * The formal version request exists only for the CT2_5-style families; CT3, CT5 and null return
   * null.
   */
  public byte[] transmitterFormal_request(EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.getFormalTransmitterVersionRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.getFormalTransmitterVersionRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.getFormalTransmitterVersionRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.getFormalTransmitterVersionRequest_CT2_5();
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.getFormalTransmitterVersionRequest_CT2_5();
      }
    }
    return null;
  }
  
  /**
   * Parses only for the same CT2_5-style families as transmitterFormal_request; all others return
   * null.
   */
  public TransmitterVersion transmitterFormal_response(byte[] data, EDevice deviceType) {
    if (deviceType != null) {
      if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
        return ProtocolToolsHolder.getFormalTransmitterVersionResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN) {
        return ProtocolToolsHolder.getFormalTransmitterVersionResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_PLUS) {
        return ProtocolToolsHolder.getFormalTransmitterVersionResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC) {
        return ProtocolToolsHolder.getFormalTransmitterVersionResponse_CT2_5(data);
      } else if (deviceType.geteGattMessage() == EGattMessage.CT4) {
        return ProtocolToolsHolder.getFormalTransmitterVersionResponse_CT2_5(data);
      }
    }
    return null;
  }
  
  /**
   * 解析设备的校验信息
   *
   * @param data 判断数据
   * @return Verify
   */
  public Verify verify(byte[] data) {
    // Takes no device type: every call goes to verifyHolder, which produces the Verify.
    return ProtocolToolsHolder.verifyHolder(data);
  }
  
  /**
   * Holds one reading. The byte-parsing constructors read fixed-length records in a loop and write
   * the same fields on each pass, while the field constructor just stores what it is given.
   */
  public static class Glucose {
    int id;
    int year;
    int month;
    int day;
    int hour;
    int minute;
    float iw;
    float ib;
    float T;
    /**
     * electric is set only by the byte-parsing constructors; the field constructor leaves it at 0.
     */
    float electric;
    /**
     * bytes is set only by the field constructor; the byte-parsing constructors leave it null.
     */
    byte[] bytes;
    
    public Glucose(byte[] data) {
      ByteBuffer bb = ByteBuffer.wrap(data);
      int length = 15;
      // Each pass overwrites the same fields, so with several records in data the object holds the
      // last one read. A pass starts only while at least length bytes remain, so trailing bytes
      // are ignored, and an empty or short array leaves every field at zero.
      while (bb.remaining() >= length) {
        // The leading command byte is read only to advance the buffer; its value is not checked.
        byte command = bb.get();
        // ByteBuffer reads big-endian by default and getShort is signed, so bytes 0x01 0x02 give
        // id 258 while 0x80 0x00 give -32768.
        id = bb.getShort();
        // The year is stored as an offset: a byte value b becomes 2000 + b, so the range is 2000
        // to 2255.
        year = (bb.get() & 0xFF) + 2000;
        month = bb.get() & 0xFF;
        day = bb.get() & 0xFF;
        hour = bb.get() & 0xFF;
        minute = bb.get() & 0xFF;
        // A signed short divided by 10 at scale 1: raw 1234 gives 123.4 and raw -15 gives -1.5. An
        // integer over 10 is exact at one decimal, so HALF_UP never has to round.
        iw = BigDecimal.valueOf(bb.getShort()).divide(BigDecimal.valueOf(10), 1, BigDecimal.ROUND_HALF_UP).floatValue();
        ib = BigDecimal.valueOf(bb.getShort()).divide(BigDecimal.valueOf(10), 1, BigDecimal.ROUND_HALF_UP).floatValue();
        // bb.get() sign-extends, so a byte of 0x85 arrives as -123; the high bit is set, (-123 -
        // 128) & 0xFF is 5, and T becomes 5.5. A byte of 0x25 has the high bit clear and gives 37.
        int tByte = bb.get();
        // 最高位表示额外的0.5度
        if ((tByte & 0x80) == 0x80) {
          T = ((tByte - 0x80) & 0xFF) + 0.5F;
        } else {
          T = tByte & 0xFF;
        }
        // electric is the unsigned byte, 0 to 255, with no scaling in this layout.
        electric = bb.get() & 0xFF;
      }
    }
    
    /**
     * Stores the values as they are, including the array reference; electric is not a parameter
     * and stays 0.
     */
    public Glucose(byte[] bytes, int id, int year, int month, int day, int hour, int minute, float iw, float ib, float T) {
      this.bytes = bytes;
      this.id = id;
      this.year = year;
      this.month = month;
      this.day = day;
      this.hour = hour;
      this.minute = minute;
      this.iw = iw;
      this.ib = ib;
      this.T = T;
    }
    
    /**
     * Chooses the record layout by device family. A non-null family outside the listed ones, such
     * as CT5, matches no branch, so no bytes are read and every field keeps its default; a null
     * family reuses the default layout of Glucose(byte[]).
     */
    public Glucose(byte[] data, EDevice deviceType) {
      ByteBuffer bb = ByteBuffer.wrap(data);
      int length;
      if (deviceType != null) {
        if (deviceType.geteGattMessage() == EGattMessage.CT3) {
          // CT3 records are nine bytes: command, two-byte id, ib as whole and hundredths bytes, iw
          // the same, then temperature as offset whole and hundredths bytes. ib is read before iw,
          // the reverse of the default layout.
          length = 9;
          while (bb.remaining() >= length) {
            byte command = bb.get();
            // Java evaluates the two gets left to right, so the first byte is the low one and the
            // second the high one: 0x34 then 0x12 give 0x1234 = 4660. The & 0xFFFF keeps a high
            // byte of 0x80 or more positive, so 0x00 then 0x80 give 32768.
            id = (bb.get() & 0xFF) + ((bb.get() << 8) & 0xFFFF);
            float i0 = bb.get() & 0xFF;
            // The whole part and the hundredths are separate unsigned bytes: 12 and 34 give 12 +
            // 0.34 = 12.34, and a hundredths byte above 99 spills past the next whole number.
            ib = i0 + (BigDecimal.valueOf(bb.get() & 0xFF).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).floatValue());
            i0 = (bb.get() & 0xFF);
            iw = i0 + (BigDecimal.valueOf(bb.get() & 0xFF).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).floatValue());
            // Temperature is stored offset by 40 with a hundredths byte: 77 and 50 give 77 - 40 +
            // 0.50 = 37.5, and a first byte below 40 gives a negative whole part.
            float t0 = bb.get() & 0xFF;
            t0 = t0 - 40;
            T = t0 + (BigDecimal.valueOf(bb.get() & 0xFF).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).floatValue());
          }
        } else if (deviceType.geteGattMessage() == EGattMessage.CT2_5) {
          // CT2_5 records are eleven bytes: command, little-endian id, ib and iw as unsigned
          // shorts in hundredths, temperature as offset whole and hundredths bytes, then voltage
          // as whole and hundredths bytes.
          length = 11;
          while (bb.remaining() >= length) {
            byte command = bb.get();
            id = (bb.get() & 0xFF) + ((bb.get() << 8) & 0xFFFF);
            // getShort is big-endian here while the id above is little-endian; masking with 0xFFFF
            // makes it unsigned, so 0x04 0xD2 (1234) gives 12.34 and 0xFF 0xFF gives 655.35.
            ib = BigDecimal.valueOf(bb.getShort() & 0xFFFF).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).floatValue();
            iw = BigDecimal.valueOf(bb.getShort() & 0xFFFF).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).floatValue();
            float t0 = bb.get() & 0xFF;
            t0 = t0 - 40;
            T = t0 + (BigDecimal.valueOf(bb.get() & 0xFF).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).floatValue());
            // 0.01 * byte is double arithmetic narrowed back to float by +=, so bytes 3 and 7 give
            // about 3.07 with float rounding; in this layout electric holds that voltage rather
            // than a raw byte.
            float volatage = bb.get() & 0xFF;
            volatage += 0.01 * (bb.get() & 0xFF);
            electric = volatage;
          }
        } else if (deviceType.geteGattMessage() == EGattMessage.CT3_NORVEFEN || deviceType.geteGattMessage() == EGattMessage.CT3_PLUS
            || deviceType.geteGattMessage() == EGattMessage.CT3_ULTRASONIC || deviceType.geteGattMessage() == EGattMessage.CT4) {
          // This branch reads exactly the same layout as the CT2_5 branch, so a change to one
          // layout has to be copied to the other.
          length = 11;
          while (bb.remaining() >= length) {
            byte command = bb.get();
            id = (bb.get() & 0xFF) + ((bb.get() << 8) & 0xFFFF);
            ib = BigDecimal.valueOf(bb.getShort() & 0xFFFF).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).floatValue();
            iw = BigDecimal.valueOf(bb.getShort() & 0xFFFF).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).floatValue();
            float t0 = bb.get() & 0xFF;
            t0 = t0 - 40;
            T = t0 + (BigDecimal.valueOf(bb.get() & 0xFF).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP).floatValue());
            float volatage = bb.get() & 0xFF;
            volatage += 0.01 * (bb.get() & 0xFF);
            electric = volatage;
          }
        }
      } else {
        // Null family: same parse as Glucose(byte[]), including the signed big-endian id and the
        // half-degree temperature bit.
        length = 15;
        while (bb.remaining() >= length) {
          byte command = bb.get();
          id = bb.getShort();
          year = (bb.get() & 0xFF) + 2000;
          month = bb.get() & 0xFF;
          day = bb.get() & 0xFF;
          hour = bb.get() & 0xFF;
          minute = bb.get() & 0xFF;
          iw = BigDecimal.valueOf(bb.getShort()).divide(BigDecimal.valueOf(10), 1, BigDecimal.ROUND_HALF_UP).floatValue();
          ib = BigDecimal.valueOf(bb.getShort()).divide(BigDecimal.valueOf(10), 1, BigDecimal.ROUND_HALF_UP).floatValue();
          int tByte = bb.get();
          if ((tByte & 0x80) == 0x80) {
            T = ((tByte - 0x80) & 0xFF) + 0.5F;
          } else {
            T = tByte & 0xFF;
          }
          electric = bb.get() & 0xFF;
        }
      }
    }
    
    /**
     * @return the bytes
     */
    public byte[] getBytes() {
      return bytes;
    }
    
    /**
     * @return the day
     */
    public int getDay() {
      return day;
    }
    
    /**
     * @return the electric
     */
    public float getElectric() {
      return electric;
    }
    
    /**
     * @return the hour
     */
    public int getHour() {
      return hour;
    }
    
    /**
     * @return the ib
     */
    public float getIb() {
      return ib;
    }
    
    /**
     * @return the id
     */
    public int getId() {
      return id;
    }
    
    /**
     * @return the iw
     */
    public float getIw() {
      return iw;
    }
    
    /**
     * @return the minute
     */
    public int getMinute() {
      return minute;
    }
    
    /**
     * @return the month
     */
    public int getMonth() {
      return month;
    }
    
    /**
     * @return the t
     */
    public float getT() {
      return T;
    }
    
    /**
     * @return the year
     */
    public int getYear() {
      return year;
    }
    
    @Override
    public String toString() {
      return "Glucose{" +
          "id=" + id +
          ", year=" + year +
          ", month=" + month +
          ", day=" + day +
          ", hour=" + hour +
          ", minute=" + minute +
          ", iw=" + iw +
          ", ib=" + ib +
          ", T=" + T +
          ", electric=" + electric +
          '}';
    }
  }
  
  /**
   * Turns one reply byte into two glucose figures: GluMM in tenths and GluMG scaled from it.
   */
  public static class GlucoseByTransmitter {
    int GluMG;
    float GluMM;
    
    public GlucoseByTransmitter(byte[] data) {
      // Only data[1] is read, so data needs at least two bytes or indexing throws
      // ArrayIndexOutOfBoundsException. The unsigned byte over 10 at one decimal is exact: 55
      // gives 5.5 and 255 gives 25.5.
      GluMM = BigDecimal.valueOf(data[1] & 0xFF).divide(BigDecimal.valueOf(10), 1, BigDecimal.ROUND_HALF_UP).floatValue();
      // GluMG is GluMM times 18 rounded half up to a whole number: 5.5 gives 99 and 25.5 gives
      // 459. BigDecimal.valueOf(float) widens to double first, so 5.3f carries float noise
      // (5.30000019...) that rounding to zero decimals absorbs, giving 95.
      GluMG = BigDecimal.valueOf(GluMM).multiply(BigDecimal.valueOf(18)).setScale(0, BigDecimal.ROUND_HALF_UP)
          .intValue();
    }
    
    public int getGluMG() {
      return GluMG;
    }
    
    public float getGluMM() {
      return GluMM;
    }
    
    @Override
    public String toString() {
      return "GlucoseByTransmitter{" +
          "GluMG=" + GluMG +
          ", GluMM=" + GluMM +
          '}';
    }
  }
  
  /**
   * Plain value holder with no parsing of its own; verifyHolder supplies the instance, and unset
   * fields stay 0, null or false.
   */
  public static class Verify {
    private byte type;
    private String category;
    private boolean isBound;
    private String name;
    
    public String getCategory() {
      return category;
    }
    
    public String getName() {
      return name;
    }
    
    public byte getType() {
      return type;
    }
    
    public boolean isBound() {
      return isBound;
    }
    
    public void setBound(boolean bound) {
      isBound = bound;
    }
    
    public void setCategory(String category) {
      this.category = category;
    }
    
    public void setName(String name) {
      this.name = name;
    }
    
    public void setType(byte type) {
      this.type = type;
    }
    
    @Override
    public String toString() {
      return new StringBuilder()
          .append("Verify{")
          .append("type=")
          .append(type)
          .append(", category='")
          .append(category).append('\'')
          .append(", isBound=")
          .append(isBound)
          .append(", name='")
          .append(name).append('\'')
          .append('}')
          .toString();
    }
  }
  
}
