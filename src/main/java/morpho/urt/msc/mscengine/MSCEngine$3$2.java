package morpho.urt.msc.mscengine;

import java.util.List;

import morpho.urt.msc.models.RTBuffer;

import r9.g_2;

import rb.a_2;

class MSCEngine$3$2 implements g_2<List<a_2>> {

	final MSCEngine$3 owner;

	public void onSuccess(List<a_2> CBAggregatorList) {
		List<a_2> CallbackAggregatorList = CBAggregatorList;

		// Results with null data are skipped; format 2048 goes to the PDF417 buffer, 256 to the QR
		// code buffer, and other formats are ignored.
		if (CBAggregatorList.size() > 0) {
			for (int i = 0; i < CBAggregatorList.size(); i++) {
				a_2 codeCallbackAggregatorList = (a_2) CallbackAggregatorList.get(i);

				int format = codeCallbackAggregatorList.c();

				byte[] data = codeCallbackAggregatorList.d();

				if (null != data) {
					RTBuffer buffer = new RTBuffer();
					buffer.setData(data);
					buffer.setSize(data.length);
					if (2048 == format) {
						this.owner.engine.SetBufferParameter(MSCEngine.PrivateCommonParam.MSC_DOC_MLKIT_BUFFER_PDF417.getParamId(), buffer);
					}

					if (256 == format) {
						this.owner.engine.SetBufferParameter(MSCEngine.PrivateCommonParam.MSC_DOC_MLKIT_BUFFER_QRCODE.getParamId(), buffer);
					}
				}
			}
		}
		// Released once all results are stored, and also when the list is empty.
		this.owner.engine.semaphore.release();
	}

	MSCEngine$3$2(MSCEngine$3 owner) {
		this.owner = owner;
	}
}
