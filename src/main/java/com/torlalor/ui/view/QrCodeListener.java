/*
 * Default QrCodeDialog listener: confirm does nothing, and dismiss closes the dialog it was built
 * with.
 */
package com.torlalor.ui.view;

class QrCodeListener implements DialogListener{

		final QrCodeDialog self;
	
		QrCodeListener(QrCodeDialog dialog){
			this.self = dialog;
		}
		
		@Override
		public void onConfirm() {
		}

		@Override
		public void onDismiss() {
			self.self.dismiss();
		}
	}
